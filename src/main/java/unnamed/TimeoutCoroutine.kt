package unnamed

import kotlin.coroutines.Continuation

class TimeoutCoroutine(
    val timeMillis: Long,
    continuation: Continuation<Any?>
) : ScopedCoroutine(continuation, continuation.context), Runnable {
    /**
     * Runs when the timeout fires and cancels the coroutine with a timeout exception that
     * references this coroutine.
     */
    override fun run() {
        // Resolve the context's delay before cancelling with the timeout message
        DelaySupport.delayOf(parentContext)
        val message = "Timed out waiting for $timeMillis ms"
        cancelCoroutine(CoroutineTimeoutException(message, this))
    }

    /**
     * Appends the timeout, e.g. "(timeMillis=500)".
     */
    override fun nameString(): String =
        "${super.nameString()}(timeMillis=$timeMillis)"
}
