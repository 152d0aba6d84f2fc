package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestContinuation(
    val owner: DataSource,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var source: DataSource? = null
    var token: SessionToken? = null
    var requestContext: RequestContext? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set on every resume. The lower bits keep the saved step.
        label = label or Integer.MIN_VALUE
        // Resumption always re-enters request on the owner.
        return owner.request(this)
    }
}
