package unnamed

import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State

/**
 * Compose foundation's AnchoredDraggableState as its derived values read it (these members are
 * private there): its anchors (mapper), the value being dragged to (pending), the drag offset
 * (progress), the current and target values, the offset as a fraction source, and its target
 * computation for a position and velocity (interpolate).
 */
class DraggableValueState(
    private val anchors: () -> DraggableAnchors<Any?>,
    @JvmField val selected: State<Any?>,
    @JvmField val pending: State<Any?>,
    @JvmField val progress: OffsetCell,
    @JvmField val valueState: State<Any?>,
    @JvmField val upperState: State<Any?>,
    private val computeTarget: (Float, Float, Any?) -> Any?,
) {
    fun mapper(): DraggableMapper = DraggableMapper(anchors())

    fun fraction(): Float = progress.current()

    fun interpolate(offset: Float, velocity: Float, current: Any?): Any? = computeTarget(offset, velocity, current)
}

/** DraggableAnchors: a value's position, and the closest anchor in a direction. */
class DraggableMapper(private val anchors: DraggableAnchors<Any?>) {
    fun toFloat(value: Any?): Float = anchors.positionOf(value)

    fun fromFloat(position: Float, searchUpwards: Boolean): Any? = anchors.closestAnchor(position, searchUpwards)
}

/** The drag offset state (NaN before the anchors are set). */
class OffsetCell(private val state: MutableFloatState) {
    fun current(): Float = state.floatValue
}
