/*
 * Replays a TimedAction call with the stored arguments, forcing the lowest bit of changed on for
 * updateFlags.
 */
package unnamed

import androidx.compose.runtime.Composer

class TimedActionLambda(
    val delayMillis: Long,
    val onAction: () -> Unit,
    val runImmediately: Boolean,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, pc: Int) {
        TimedAction(delayMillis, onAction, runImmediately, composer, updateFlags(changed or 1))
    }
}
