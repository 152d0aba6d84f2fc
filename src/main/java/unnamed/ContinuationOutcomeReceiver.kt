package unnamed

import android.os.OutcomeReceiver
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * androidx.core's ContinuationOutcomeReceiver (private there): resumes the continuation with the
 * outcome, the result type being what the platform call reports.
 */
@Suppress("UNCHECKED_CAST")
class ContinuationOutcomeReceiver<R>(private val continuation: Continuation<*>) : OutcomeReceiver<R, Exception> {
    override fun onResult(result: R) = (continuation as Continuation<R>).resume(result)

    override fun onError(error: Exception) = continuation.resumeWithException(error)
}

/**
 * androidx.privacysandbox's web source, web trigger and deletion requests (the library is not a
 * dependency, and the app's build stripped them: MeasurementApi's calls that take them only
 * throw).
 */
class WebSourceRequestSpec

class WebTriggerRequestSpec

class DeletionRequestSpec

/** The calls R8 left in MeasurementApi before each stripped request's throw; they do nothing. */
object MeasurementCompat {
    fun prepareWebSource() {}

    fun prepareWebTrigger() {}

    fun prepareDeletion() {}
}
