/*
 * Wraps a call to Panel as a (Composer, Int) function object that holds every argument, so the
 * call can be replayed later with a new Composer.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer

class ComposableInvokeLambda(
    val panelState: ScrollState,
    val panelItems: List<String>,
    val selectionState: MutableValueState<*>,
    val panelStyle: TextStyle,
    val panelShape: Shape,
    val color: Long,
    val size: Float,
    val content: ContentLambda,
    flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, pc: Int) {
        // Each replay passes the same fixed value to updateFlags, whatever pc is.
        Panel(panelState, panelItems, selectionState, panelStyle, panelShape, color, size, content, composer, updateFlags(385))
    }
}
