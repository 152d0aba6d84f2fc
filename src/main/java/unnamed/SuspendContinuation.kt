@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that re-enters [ResultLoader.load] when resumed.
 */
class SuspendContinuation(@JvmField val owner: ResultLoader, completion: ContinuationImpl?) : ContinuationImpl(completion) {
	@JvmField var spilledFirst: Any? = null
	@JvmField var spilledSecond: Any? = null
	@JvmField var spilledThird: Any? = null
	@JvmField var spilledInt: Int = 0
	@JvmField var result: Any? = null
	@JvmField var label: Int = 0
	
	public override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result.value
		// marks the call as a resumption
		label = label or Int.MIN_VALUE
		// The arguments are placeholders; this continuation's fields carry the state across the
		// resumption.
		val outcome = owner.load(null, 0, null, this)
		// The suspension marker is passed back unchanged so the caller stays suspended.
		if (outcome === COROUTINE_SUSPENDED) {
			return outcome
		}
		return Result<Any?>(outcome)
	}
}
