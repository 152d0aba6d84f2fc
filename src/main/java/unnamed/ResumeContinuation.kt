@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [PendingOperation.execute]: stores the result, flags the resume and re-enters it. */
class ResumeContinuation(
    val owner: PendingOperation,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resume, so execute continues from the saved label
        // instead of starting over.
        label = label or Int.MIN_VALUE
        return PendingOperation.execute(owner, this)
    }
}
