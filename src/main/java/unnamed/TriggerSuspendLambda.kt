package unnamed

// Lambda de coroutine que aciona o Trigger
class TriggerSuspendLambda(
    val trigger: Trigger,
    val variant: Int
) : suspend (TaskScope) -> Unit {

    override suspend fun invoke(scope: TaskScope) {
        // Every variant, including unknown ones, calls fire(). The scope is not used.
        when (variant) {
            0 -> trigger.fire()
            1 -> trigger.fire()
            else -> trigger.fire()
        }
    }
}
