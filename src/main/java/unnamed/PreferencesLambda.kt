/*
 * Implements three small suspend lambdas in one class, chosen by kind: clearing a
 * MutablePreferences, testing whether a Recomposer state is ShutDown, and testing whether a
 * SharingCommand differs from START. Calling invoke builds a fresh instance through create, which
 * keeps kind and stores the first argument. It then runs invokeSuspend directly with a Unit
 * result. None of the bodies suspends, so each call returns its value at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.flow.SharingCommand
import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class PreferencesLambda(
    arity: Int,
    // Selects which of the merged lambda bodies this instance runs.
    @JvmField val kind: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {

    /**
     * Holds the value given to create; invokeSuspend casts or compares it according to kind.
     */
    @JvmField
    var argument: Any? = null

    /**
     * Every branch builds arity 2 with the caller's continuation, so the copy keeps this
     * instance's body; any kind other than 0 or 1 becomes 2.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val outer = completion as Continuation<Any?>
        return when (kind) {
            0 -> {
                val l = PreferencesLambda(2, 0, outer)
                l.argument = value
                l
            }
            1 -> {
                val l = PreferencesLambda(2, 1, outer)
                l.argument = value
                l
            }
            else -> {
                val l = PreferencesLambda(2, 2, outer)
                l.argument = value
                l
            }
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 must be a Continuation, or the cast throws before any body runs.
        return (create(p1, p2 as Continuation<*>) as PreferencesLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            // Kind 0 expects argument to be a MutablePreferences and empties it in place.
            0 -> {
                (argument as MutablePreferences).clear()
                Unit
            }
            1 -> {
                // Kind 1 yields true only for ShutDown; null or any other state yields false.
                argument == Recomposer.State.ShutDown
            }
            else -> {
                // Kind 2 yields true for every value except START, including null.
                argument != SharingCommand.START
            }
        }
    }
}
