package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class FetchContinuation(
    val owner: CastPlayerViewModel,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var saved: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set on every resume. The lower bits keep the saved step.
        label = label or Integer.MIN_VALUE
        // Every resume calls refresh with false.
        return owner.refresh(false, this)
    }
}
