@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class LoadContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var source: StreamSource? = null

    var failure: Ref.ObjectRef<*>? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit tells load that it is being resumed through this continuation
        // rather than called fresh.
        this.label = this.label or Int.MIN_VALUE
        return load(null, 0L, this)
    }
}
