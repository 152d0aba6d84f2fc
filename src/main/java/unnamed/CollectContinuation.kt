package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation(
    val flow: CollectingFlow,
    completion: Continuation<Unit>)
    : ContinuationImpl(
        completion = completion as Continuation<Any?>)
{
    var collector: CollectingFlow? = null
    var firstValue: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // This keeps the resume result and sets the sign bit of label, then calls emit again with
        // this continuation.
        this.label = this.label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
