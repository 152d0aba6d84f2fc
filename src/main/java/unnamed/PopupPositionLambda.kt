/*
 * Computes a popup's position each time it is invoked. It asks the host's current position
 * provider, using the anchor bounds, the anchor size, the parent layout direction and the window
 * size, then writes the packed result into positionRef.
 */
package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import androidx.compose.ui.unit.IntRect

class PopupPositionLambda(
    val positionRef: Ref.LongRef,
    val positionHost: PopupLayoutHost,
    val anchorBounds: IntRect,
    val anchorSize: Long,
    val windowSize: Long
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val positionProvider = positionHost.positionProvider
        val parentLayoutDirection = this.positionHost.parentLayoutDirection
        val n = this.windowSize
        val position = positionProvider.computePosition(anchorBounds, anchorSize, parentLayoutDirection, n)
        positionRef.element = position
    }
}
