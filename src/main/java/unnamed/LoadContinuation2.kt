@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Each resume passes this object back into LoadTask.load; task, result and label keep its state
 * between suspensions.
 */
class LoadContinuation2(
    @JvmField val owner: LoadTask,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {

    @JvmField
    var task: LoadTask? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner's state machine that it is being resumed.
        label = label or Int.MIN_VALUE
        return owner.load(this)
    }
}
