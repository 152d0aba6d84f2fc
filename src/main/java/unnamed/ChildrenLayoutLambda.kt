/*
 * Places each measured child at offset (0, 0) in the given placement scope, so every child stacks
 * at the parent's origin. The variant picks the call: place for 0, 1 and 3, placeRelative for 4,
 * and placeWithLayer for 2 and any other value. Children are read by index, and each must be a
 * Placeable or the cast throws.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

class ChildrenLayoutLambda(
    val variant: Int,
    val children: ArrayList<*>,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val children = this.children
        when (variant) {
            0 -> {
                val scope = p1 as PlacementScope
                val size = children.size
                for (i in 0 until size) {
                    scope.run { (children[i] as Placeable).place(0, 0) }
                }
            }
            1 -> {
                val scope = p1 as PlacementScope
                // On an empty list lastIndex is -1, so this range is empty and nothing is placed,
                // the same as the size-based loops.
                for (i in 0..children.lastIndex) {
                    scope.run { (children[i] as Placeable).place(0, 0) }
                }
            }
            2 -> {
                val scope = p1 as PlacementScope
                val size = children.size
                for (i in 0 until size) {
                    // Variant 2 and the default branch use placeWithLayer instead of place.
                    scope.run { (children[i] as Placeable).placeWithLayer(0, 0) }
                }
            }
            3 -> {
                val scope = p1 as PlacementScope
                val size = children.size
                for (i in 0 until size) {
                    scope.run { (children[i] as Placeable).place(0, 0) }
                }
            }
            4 -> {
                val scope = p1 as PlacementScope
                val size = children.size
                for (i in 0 until size) {
                    // placeRelative mirrors x in right-to-left layouts, so there each child lands
                    // against the parent's right edge instead of the left.
                    scope.run { (children[i] as Placeable).placeRelative(0, 0) }
                }
            }
            else -> {
                val scope = p1 as PlacementScope
                val size = children.size
                for (i in 0 until size) {
                    scope.run { (children[i] as Placeable).placeWithLayer(0, 0) }
                }
            }
        }
        // Callers always get Unit; only the placement side effects matter.
        return Unit
    }
}
