package unnamed

import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.MotionDurationScale
import kotlin.coroutines.CoroutineContext

/** A Compose MutableState of any value. */

/**
 * Compose animation-core's InfiniteTransition as its frame loop reads it (these members are
 * internal or private there): its animations, when it started (Long.MIN_VALUE before the first
 * frame), whether any animation still runs, and whether its animations must be refreshed.
 */
class AnimationGroup {
    @JvmField
    val animations = EntryVector()

    @JvmField
    var startTimeNanos = Long.MIN_VALUE

    @JvmField
    val running: MutableState<Any?> = mutableStateOf(false)

    @JvmField
    val refreshNeeded: MutableState<Any?> = mutableStateOf(false)
}

/** Compose's MutableVector as the frame loop reads it (its content array is internal there): size entries in content. */
class EntryVector {
    @JvmField
    var content: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var size = 0
}

/**
 * One animation of an InfiniteTransition (its TransitionAnimationState): the animation, the state
 * its value is written to, and its play-time bookkeeping.
 */
class TransitionEntry(
    @JvmField val parent: AnimationGroup,
    @JvmField val animation: EntryAnimation,
    @JvmField val state: MutableState<Any?>,
) {
    @JvmField var needsReset = false
    @JvmField var playTimeOffset = 0L
    @JvmField var finished = false
}

/** A TargetBasedAnimation: its value, and whether it is finished, at a play time. */
class EntryAnimation(private val animation: TargetBasedAnimation<Any?, *>) {
    val targetValue: Any? get() = animation.targetValue

    fun valueAt(playTimeNanos: Long): Any? = animation.getValueFromNanos(playTimeNanos)

    fun isFinishedAt(playTimeNanos: Long): Boolean = animation.isFinishedFromNanos(playTimeNanos)
}

/** animation-core's duration scale of a coroutine context: its MotionDurationScale, 1 without one. */
object MotionScales {
    fun durationScale(context: CoroutineContext): Float = context[MotionDurationScale]?.scaleFactor ?: 1f
}
