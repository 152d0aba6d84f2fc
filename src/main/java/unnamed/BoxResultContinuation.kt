package unnamed

import kotlin.Result
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BoxResultContinuation(
    val owner: ConfigRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        val socialLinks = owner.loadConfig(this)
        // The suspend marker must be passed back as is so the caller keeps waiting. Any other
        // value is wrapped in Result.success.
        return if (socialLinks === COROUTINE_SUSPENDED) {
            socialLinks
        } else {
            Result.success(socialLinks)
        }
    }
}
