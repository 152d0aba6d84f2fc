/*
 * A two-argument suspend block that schedules work: it reads the scheduler from a SchedulerState
 * and passes that scheduler's target and the captured delay to Scheduler.schedule, with a fixed
 * final argument of 1. invoke first calls create, which makes a fresh instance holding the state
 * in scope, and then runs invokeSuspend on that instance at once. invokeSuspend never suspends and
 * returns Unit, and it depends on create having set scope beforehand.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend block that hands the scheduler of the given state its current target together with
 * [delay]. Both [index] variants do the same work.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
class ScheduledActionLambda(
    @JvmField val delay: Long,
    continuation: Continuation<Any?>?,
    @JvmField val index: Int,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    @JvmField
    var scope: Any? = null

    /**
     * Each call makes a new instance bound to completion, copying delay and index, so the
     * receiver's own scope is never overwritten and concurrent invocations do not share state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (index) {
            0 -> {
                val lambda = ScheduledActionLambda(delay, completion as Continuation<Any?>, 0)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
            else -> {
                val lambda = ScheduledActionLambda(delay, completion as Continuation<Any?>, 1)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val state = p1 as SchedulerState
        val continuation = p2 as Continuation<*>
        when (index) {
            0 -> return (create(state, continuation) as ScheduledActionLambda).invokeSuspend(Result.success(Unit))
            else -> return (create(state, continuation) as ScheduledActionLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (index) {
            0 -> {
                // getOrThrow rethrows any failure the continuation was resumed with, so nothing is
                // scheduled in that case.
                result.getOrThrow()
                val scheduler = (scope as SchedulerState).scheduler
                Scheduler.schedule(scheduler, scheduler.target, delay, 1)
                return Unit
            }
            else -> {
                result.getOrThrow()
                val scheduler = (scope as SchedulerState).scheduler
                Scheduler.schedule(scheduler, scheduler.target, delay, 1)
                return Unit
            }
        }
    }
}
