package unnamed

/**
 * The private pieces that ScheduledActionLambda (a copy of a library's internal suspend block)
 * touches: a state holding the scheduler, which takes its current target again with a delay.
 */
class SchedulerState(@JvmField val scheduler: Scheduler)

class Scheduler(@JvmField var target: Any?) {
    @JvmField
    var delayMillis: Long = 0L

    companion object {
        @JvmStatic
        fun schedule(scheduler: Scheduler, target: Any?, delay: Long, flags: Int) {
            scheduler.target = target
            scheduler.delayMillis = delay
        }
    }
}
