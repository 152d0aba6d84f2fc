package unnamed

import androidx.compose.ui.layout.LocalPinnableContainer

/** Foundation's composition local a focusable node reads its pinnable container from. */
object w53 {
    @JvmField
    val a = LocalPinnableContainer
}
