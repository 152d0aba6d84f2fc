package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
/**
 * Passes the current float value of the state to the receiver.
 */
class FloatSetterLambda(
    private val valueState: State<*>,
    private val variant: Int,
) : kotlin.jvm.functions.Function1<GraphicsLayerScope, kotlin.Unit> {
    override fun invoke(p1: GraphicsLayerScope) {
        when (variant) {
            // Every variant behaves alike; a non-Number value throws ClassCastException.
            0 -> p1.a((valueState.value as Number).toFloat())
            else -> p1.a((valueState.value as Number).toFloat())
        }
    }
}
