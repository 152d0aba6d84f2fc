@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state for a suspending load call; label and result carry over between suspension
 * and resumption.
 */
internal class SuspendCallContinuation(
    private val owner: EpisodeRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Result<Any?>? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as being resumed
        this.label = this.label or Integer.MIN_VALUE
        // Calls load again with zero arguments; the flagged label is what lets it pick up from its
        // saved state.
        val r = owner.load(0, 0, this)
        // The raw return value is wrapped in a Result unless the call suspended
        return if (r === COROUTINE_SUSPENDED) r else Result<Any?>(r)
    }
}
