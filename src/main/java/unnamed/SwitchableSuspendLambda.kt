/*
 * Runs one of several small coroutine bodies on a single suspend lambda class, chosen by
 * caseIndex, with each body reading its inputs from three untyped fields. The secondary
 * constructors reorder their arguments into the fixed order caseIndex, stateHolder, firstArg,
 * secondArg. invoke calls create to build a fresh copy holding the same fields and the new
 * completion, then runs invokeSuspend on that copy at once. invokeSuspend casts the fields back to
 * each case's types and either writes a MutableValue or starts UI work, returning Unit without
 * suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import flix.gratis.data.models.PaymentPlan
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableFloatState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Arity 2 passed to SuspendLambda matches the Function2 shape of scope plus continuation; every
 * case casts stateHolder, firstArg and secondArg, so callers must supply the types that case
 * expects.
 */
class SwitchableSuspendLambda private constructor(
    @JvmField val caseIndex:  Int,
    @JvmField var stateHolder: Any?,
    @JvmField val firstArg: Any? ,
    @JvmField val secondArg: Any? ,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {


    /**
     * Stores the rating case as index 6. Any index other than 1, 3, 4 or 5 reaches the else
     * branches, so 6 runs the rating body.
     */
    constructor(
        p0 : RatingViewModel,
        p1 : MutableValue<RatingUiState>,
        p2 : MutableValue<String>,
        completion: Continuation<Any?>?
    ) : this (6, p1 ,p0 ,p2, completion)

    /**
     * State-first ordering, so p0 becomes stateHolder; create uses this form for case 4.
     */
    constructor(
        p0: MutableValue<*>,
        p1: Any?,
        p2: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : this (caseIndex, p0 ,p1 ,p2, completion)

    /**
     * State-last ordering, so p2 becomes stateHolder; create uses this form for cases 1, 3 and 5.
     */
    constructor(
        p0: Any?,
        p1: Any?,
        p2: MutableValue<*>,
        completion: Continuation<Any?>?,
        caseIndex: Int
    ) : this(caseIndex, p2, p0, p1, completion)



    /**
     * Every branch does the same thing, so the case only matters inside create and invokeSuspend.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return when (caseIndex) {
            1 -> {
                (create(p1, p2) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            }


            3 -> {
                (create(p1 , p2) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            4 -> {
                (create(p1 , p2) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            }
            5 -> {
                (create(p1 , p2) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            }

            else -> {
                (create(p1 , p2) as SwitchableSuspendLambda).invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Each branch passes the fields to a constructor whose reordering puts them back in the same
     * slots. For example, case 1 passes firstArg, secondArg, stateHolder to the state-last form,
     * which stores p2 as stateHolder again. The else branch always produces index 6.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseIndex) {
            1 -> {
                SwitchableSuspendLambda(
                    firstArg as LoginViewModel?, secondArg as Context?,
                    stateHolder as MutableValue<*> , completion as Continuation<Any?>, 1)
            }


            3 -> {
                SwitchableSuspendLambda(
                    firstArg as List<*>?, secondArg as Int?,
                    stateHolder as MutableValue<*>, completion as Continuation<Any?>, 3)
            }
            4 -> {
                SwitchableSuspendLambda(
                   stateHolder as MutableValue<*>, firstArg as ((Any?) -> Any?)?,
                     secondArg as MutableFloatState? , completion as Continuation<Any?>, 4)
            }
            5 -> {
                SwitchableSuspendLambda(
                    firstArg as Activity?, secondArg as String?,
                    stateHolder as MutableValue<*>, completion as Continuation<Any?>, 5)
            }
            else -> {
                SwitchableSuspendLambda( firstArg as RatingViewModel
                    ,stateHolder as MutableValue<RatingUiState>, secondArg as MutableValue<String>,completion as Continuation<Any?>)
            }
        }
    }
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure handed in by the caller before any case runs.
        result.getOrThrow()
        return when (caseIndex) {
            1 -> {
                val context = secondArg as Context
                if ((stateHolder as MutableValue<LoginUiState>).value.restartPending) {
                    val uiState = (firstArg as LoginViewModel).uiState
                    // Clear the restart flag atomically before restarting
                    while (true) {
                        // compareAndSet fails if another writer replaced the state after the read,
                        // so the loop retries with the newer value; copy keeps every other field.
                        val current = uiState.value
                        if (uiState.compareAndSet(current, current.copy(restartPending = false))) break
                    }
                    Log.d(
                        "LoginScreen",
                        "Restarting Activity to refresh content"
                    )
                    val packageManager = context.packageManager
                    // Can return null, in which case addFlags is skipped.
                    val intent = packageManager.getLaunchIntentForPackage(context.packageName)
                    intent?.addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    // NEW_TASK is required when the context is not an Activity; finish runs only
                    // when it is one.
                    context.startActivity(intent)
                    (context as? Activity)?.finish()
                }
                Unit
            }


            3 -> {
                // Takes the plan whose id equals selectedPlanId, otherwise the first featured
                // plan, otherwise null, which is also the result for an empty list.
                val list = firstArg as List<PaymentPlan>
                val selectedPlanId = secondArg as Int?
                (stateHolder as MutableValue<PaymentPlan?>).value = list.find { it.id == selectedPlanId }
                                    ?: list.find { it.isFeatured }
                Unit
            }
            // Does nothing until a player is held; otherwise hands firstArg a DispatchLambda built
            // from the player and the float state.
            4 -> {
                                (stateHolder as MutableValue<YouTubePlayer?>).value?.let {
                                        (firstArg as (Any?) -> Any?)(DispatchLambda(it,secondArg as MutableFloatState, 11))
                                }
                                Unit
            }
            // A null activity skips everything; otherwise a new router replaces any earlier one
            // and opens secondArg.
            5 -> {
                                (firstArg as Activity?)?.let { activity ->
                                    (stateHolder as MutableValue<ActivityRouter?>).value = ActivityRouter(activity)
                                    (stateHolder as MutableValue<ActivityRouter?>).value?.open(secondArg as String)
                                }
                                Unit

            }
            else -> {
                val ui = stateHolder as MutableValue<RatingUiState>
                val pageState = secondArg as MutableValue<String>

                    // Only a finished rating switches the page to "list", and the page changes
                    // before the view model is reset.
                    if (ui.value.result != null) {
                         pageState.value = "list"
                        (firstArg as RatingViewModel).reset()
                    }
                Unit
            }
        }
    }
}
