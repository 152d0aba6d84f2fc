package unnamed

/**
 * Passes the current float value of the state to the receiver.
 */
class FloatSetterLambda(
    private val valueState: j74<*>,
    private val variant: Int,
) : kotlin.jvm.functions.Function1<ym3, kotlin.Unit> {
    override fun invoke(p1: ym3) {
        when (variant) {
            // Every variant behaves alike; a non-Number value throws ClassCastException.
            0 -> p1.a((valueState.value as Number).toFloat())
            else -> p1.a((valueState.value as Number).toFloat())
        }
    }
}
