package unnamed

/** A task run from a launched effect whose failure is ignored (LambdaDispatcher's last kind). */
fun interface SafeTask {
    fun execute()
}
