package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryContinuation(
    val repository: PlaybackRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var savedFirst: Any? = null
    var savedSecond: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set on every resume. The lower bits keep the saved step.
        label = label or Integer.MIN_VALUE
        // Resuming re-enters load with this continuation and no other arguments.
        return PlaybackRepository.load(repository, null, this)
    }
}
