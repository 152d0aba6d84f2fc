/*
 * Holds mutable per-child layout settings: weight, fill flag, cross-axis alignment, flow data.
 */
package unnamed

data class RowColumnParentData(
    var weight: Float = 0f,
    var fill: Boolean = true,
    var crossAxisAlignment: CrossAxisAlignment? = null,
    var flowLayoutData: Any? = null,
)
