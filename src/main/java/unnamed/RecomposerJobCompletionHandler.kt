/*
 * Shuts the recomposer down when its effect job completes, wrapping any cause in a
 * CancellationException. With a runner job, it cancels it and waits for its completion; without
 * one, it ends shutdown at once.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Recomposer.State as RecomposerState

class RecomposerJobCompletionHandler(val recomposer: RecomposerImpl) : Lambda<Unit>(1), (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        val cancellation = CancellationException("Recomposer effect job completed")
        cancellation.initCause(throwable)
        val recomposer = this.recomposer
        // Both paths change state under stateLock, so runnerJob, closeCause and state change
        // together for other lock holders.
        synchronized(recomposer.stateLock) {
            val job = recomposer.runnerJob
            if (job != null) {
                recomposer.state.updateState(null, RecomposerState.ShuttingDown)
                job.cancel(cancellation)
                recomposer.workContinuation = null
                job.invokeOnCompletion(CapturedLambda(recomposer, throwable, 7))
            } else {
                recomposer.closeCause = cancellation
                recomposer.state.updateState(null, RecomposerState.ShutDown)
            }
        }
    }
}
