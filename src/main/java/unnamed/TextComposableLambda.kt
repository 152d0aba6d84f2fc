/*
 * Re-invokes an icon composable with the arguments captured at construction. Variant 0 treats icon
 * as an ImageVector and calls vectorIcon. Any other variant treats it as a Painter and calls
 * painterIcon.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.painter.Painter

class TextComposableLambda(
    val icon: Any?,
    val contentDescription: String?,
    val modifier: Modifier?,
    val tint: Long,
    val changedFlags: Int,
    val defaultFlags: Int,
    val variant: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, callerFlags: Int) {
        when (variant) {
            0 -> {
                // A mismatch between icon's type and the variant throws ClassCastException. In
                // both branches the captured changedFlags get their lowest bit set before passing
                // through updateChangedFlags.
                val vectorIcon = icon as ImageVector
                val flags = ComposeSupport.updateChangedFlags(changedFlags or 1)
                IconViews.vectorIcon(vectorIcon, contentDescription, modifier, tint, composer, flags, defaultFlags)
            }
            else -> {
                val painter = icon as Painter
                val flags = ComposeSupport.updateChangedFlags(changedFlags or 1)
                IconViews.painterIcon(painter, contentDescription, modifier, tint, composer, flags, defaultFlags)
            }
        }
    }
}
