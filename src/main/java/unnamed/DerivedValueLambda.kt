/*
 * Derives one value from a DraggableValueState, chosen by variant: the mapper, the mapper paired
 * with the selected value, a value snapped toward the progress target, the fraction of a span the
 * state has covered, or an interpolated value. Variant 2 and the default both return a non-null
 * pending value as it is, before computing anything.
 */
package unnamed

import kotlin.math.abs

class DerivedValueLambda(
    val state: DraggableValueState,
    val variant: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val state = this.state
        return when (variant) {
            0 -> state.mapper()
            1 -> state.mapper() to state.selected.value
            2 -> {
                var value: Any? = state.pending.value
                if (value == null) {
                    val target = state.progress.current()
                    val valueState = state.valueState
                    if (!target.isNaN()) {
                        val current = valueState.value
                        val mapper = state.mapper()
                        val position = mapper.toFloat(current)
                        // Equal or NaN positions skip snapping; otherwise fromFloat gets true when
                        // the target lies above the position and false when below, and a null
                        // answer falls back to the current value.
                        if (position != target && !position.isNaN()) {
                            if (position < target) {
                                value = mapper.fromFloat(target, true)
                                if (value != null) {
                                    return value
                                }
                            } else {
                                value = mapper.fromFloat(target, false)
                                if (value != null) {
                                    return value
                                }
                            }
                        }
                        value = current
                    } else {
                        value = valueState.value
                    }
                }
                value
            }
            3 -> {
                val start = state.mapper().toFloat(state.valueState.value)
                // distance keeps its sign, so a falling range works too: start 30, upper 10 and
                // fraction 25 give (25 - 30) / -20 = 0.25.
                val distance = state.mapper().toFloat(state.upperState.value) - start
                val span = abs(distance)
                var fraction = 0.0f
                if (!span.isNaN() && span > 1.0E-6f) {
                    val progress = (state.fraction() - start) / distance
                    // Fica em 0 abaixo do limite, satura em 1 acima de 0.999999
                    if (!(progress < 1.0E-6f)) {
                        fraction = if (!(progress > 0.999999f)) progress else 1.0f
                    }
                } else {
                    // A NaN or near-zero span counts as fully covered.
                    fraction = 1.0f
                }
                fraction
            }
            else -> {
                var value: Any? = state.pending.value
                if (value == null) {
                    val target = state.progress.current()
                    val valueState = state.valueState
                    // A NaN target leaves the stored value unchanged; otherwise interpolate gets
                    // the target, 0 and the current value.
                    value = if (!target.isNaN()) {
                        state.interpolate(target, 0.0f, valueState.value)
                    } else {
                        valueState.value
                    }
                }
                value
            }
        }
    }
}
