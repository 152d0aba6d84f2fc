package unnamed

import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Compose UI's PopupLayout (internal to the library) as its position update reads it: the position
 * provider and the parent's layout direction.
 */
abstract class PopupLayoutHost {
    abstract val positionProvider: PopupPositioner
    abstract val parentLayoutDirection: LayoutDirection
}

/**
 * A PopupPositionProvider with sizes and the result packed in longs (width or x in the high 32
 * bits): computePosition is calculatePosition(anchor bounds, window size, layout direction, popup
 * content size).
 */
class PopupPositioner(private val provider: PopupPositionProvider) {
    fun computePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long {
        val position = provider.calculatePosition(anchorBounds, unpack(windowSize), layoutDirection, unpack(popupContentSize))
        return (position.x.toLong() shl 32) or (position.y.toLong() and 0xFFFFFFFFL)
    }

    private fun unpack(size: Long) = IntSize((size shr 32).toInt(), size.toInt())
}
