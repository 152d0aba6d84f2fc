package unnamed

import androidx.compose.ui.layout.Placeable

/** The placement scope a layout's children are placed in. */
abstract class PlacementContext : Placeable.PlacementScope()

/**
 * Compose UI's LookaheadCapablePlaceable (internal to the library) as a MeasureScope.layout result
 * reads it: the placement scope its placement block runs in.
 */
abstract class UiLayoutNode {
    @JvmField
    var placementScope: PlacementContext? = null
}
