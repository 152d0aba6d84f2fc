package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

fun updateFlags(flags: Int): Int = ComposeSupport.updateChangedFlags(flags)

/** Runs [onAction] once [delayMillis] have passed (at once where [runImmediately]); again when either changes. */
fun TimedAction(delayMillis: Long, onAction: () -> Unit, runImmediately: Boolean, composer: Composer, changed: Int) =
    ComposableBridge.run(composer) {
        val action by rememberUpdatedState(onAction)
        LaunchedEffect(delayMillis, runImmediately) {
            if (!runImmediately) delay(delayMillis)
            action()
        }
    }

/** A panel's scroll, its items, their text style, its shape and its content (ComposableInvokeLambda). */
typealias ContentLambda = @Composable () -> Unit

/**
 * On a surface of [shape], [color] (packed colour bits) and [size] dp of elevation, the items scroll in a column; a
 * tap selects one into [selection], the selected one is bold, and [content] follows them.
 */
@Suppress("UNCHECKED_CAST")
fun Panel(state: ScrollState, items: List<String>, selection: MutableValueState<*>, style: TextStyle, shape: Shape, color: Long, size: Float, content: ContentLambda, composer: Composer, changed: Int) =
    ComposableBridge.run(composer) {
        Surface(shape = shape, color = Color(color.toULong()), tonalElevation = size.dp) {
            Column(Modifier.verticalScroll(state)) {
                for (item in items) {
                    val itemStyle = if (item == selection.value) style.copy(fontWeight = FontWeight.Bold) else style
                    Text(item, Modifier.clickable { (selection as MutableState<Any?>).value = item }, style = itemStyle)
                }
                content()
            }
        }
    }

/** A loading placeholder: a progress circle in the middle of [modifier] (left out where default bit 1 is set). */
object ModifiedComposableRenderer {
    @JvmStatic
    fun render(modifier: Modifier?, composer: Composer, changed: Int, default: Int) = ComposableBridge.run(composer) {
        Box(if (default and 1 != 0) Modifier else modifier ?: Modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

/** A Compose state; a sets a graphics layer's alpha. */

fun GraphicsLayerScope.a(alpha: Float) {
    this.alpha = alpha
}
