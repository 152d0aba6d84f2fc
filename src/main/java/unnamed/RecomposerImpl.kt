package unnamed

import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Compose runtime's Recomposer with the private members its effect-job completion handler uses:
 * the state lock, the runner job, the state flow, the pending work continuation and the cause it
 * was closed with.
 */
class RecomposerImpl {
    @JvmField
    val stateLock = Any()

    @JvmField
    var runnerJob: Job? = null

    @JvmField
    val state = RecomposerStateFlow(Recomposer.State.Inactive)

    @JvmField
    var workContinuation: Any? = null

    @JvmField
    var closeCause: Throwable? = null
}

/** The recomposer's state flow, with StateFlowImpl's private updateState: a null expected state sets it unconditionally. */
class RecomposerStateFlow(initial: Recomposer.State) {
    val flow = MutableStateFlow(initial)

    fun updateState(expectedState: Recomposer.State?, newState: Recomposer.State): Boolean =
        if (expectedState == null) {
            flow.value = newState
            true
        } else {
            flow.compareAndSet(expectedState, newState)
        }
}

/**
 * The runner job's completion handler a shutting-down recomposer registers (R8's merged lambda,
 * kind 7): records the close cause, with the runner's own failure suppressed into it, and moves
 * the recomposer to ShutDown.
 */
class CapturedLambda(private val recomposer: RecomposerImpl, private val throwable: Throwable?, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(runnerJobCause: Throwable?) {
        synchronized(recomposer.stateLock) {
            recomposer.closeCause = throwable?.apply {
                runnerJobCause?.takeIf { it !is java.util.concurrent.CancellationException }?.let { addSuppressed(it) }
            }
            recomposer.state.updateState(null, Recomposer.State.ShutDown)
        }
    }
}
