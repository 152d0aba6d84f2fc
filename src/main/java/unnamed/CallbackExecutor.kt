package unnamed

import java.util.concurrent.Executor

/**
 * Runs each callback on the calling thread: the direct executor the privacy sandbox and loudness
 * calls are given. The kind R8 passed to the merged class is not used.
 */
class CallbackExecutor(@Suppress("UNUSED_PARAMETER") kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }

    companion object {
        @JvmField
        val INSTANCE = CallbackExecutor(0)
    }
}
