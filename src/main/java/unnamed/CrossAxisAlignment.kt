package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection

/**
 * Compose foundation-layout's CrossAxisAlignment (internal to the library): where a Row or Column
 * child sits on the cross axis. RowColumnParentData holds one.
 */
abstract class CrossAxisAlignment {
    abstract fun align(size: Int, layoutDirection: LayoutDirection, placeable: Placeable, beforeCrossAxisAlignmentLine: Int): Int
}
