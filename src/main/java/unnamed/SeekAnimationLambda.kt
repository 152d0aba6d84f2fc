/*
 * Advances a group of transition animations by one frame: it takes the frame time in nanoseconds
 * and writes each entry's current value into that entry's state. The group's start time and the
 * stored duration scale decide whether timing restarts. A scale of 0 snaps every entry to its
 * target, while any other scale stretches the elapsed time. The group's running flag then reports
 * whether any entry is still unfinished.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class SeekAnimationLambda(
    @JvmField val playbackState: MutableState<Any?>,
    @JvmField val animationGroup: AnimationGroup,
    @JvmField val startFraction: Ref.FloatRef,
    @JvmField val scope: CoroutineScope,
) : Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(frameNanos: Long) {
        // When playbackState holds a clock state, its number replaces the frame time as the
        // current time; otherwise frameNanos is used.
        val clock = playbackState.value as MutableState<Any?>?
        val startNanos = if (clock != null) (clock.value as Number).toLong() else frameNanos
        val group = animationGroup
        val animations = animationGroup.animations
        // Long.MIN_VALUE marks a group that has not started yet, and a change in the duration
        // scale also restarts timing; in both cases every entry is flagged so that it takes a new
        // time offset.
        if (group.startTimeNanos == Long.MIN_VALUE ||
            startFraction.element != MotionScales.durationScale(scope.context())
        ) {
            group.startTimeNanos = frameNanos
            val animationsSize = animations.size
            if (animationsSize > 0) {
                val content = animations.content
                var index = 0
                do {
                    val group2 = content[index] as TransitionEntry
                    group2.needsReset = true
                    index++
                } while (index < animationsSize)
            }
            startFraction.element = MotionScales.durationScale(scope.context())
        }
        if (startFraction.element == 0f) {
            // Animations are disabled: jump straight to the target values
            val animationsSize = animations.size
            if (animationsSize > 0) {
                val content = animations.content
                var index = 0
                do {
                    val group2 = content[index] as TransitionEntry
                    val target = group2.animation.targetValue
                    group2.state.value = target
                    group2.needsReset = true
                    index++
                } while (index < animationsSize)
            }
        } else {
            val nanosSinceStart = startNanos - group.startTimeNanos
            // The elapsed time is divided by the scale: 400 ms elapsed at scale 2 gives 200 ms of
            // play time, and at scale 0.5 it gives 800 ms.
            val playTimeNanos = (nanosSinceStart / startFraction.element).toLong()
            var allDone = true
            val animationsSize = animations.size
            if (animationsSize > 0) {
                val content = animations.content
                var index = 0
                do {
                    val group2 = content[index] as TransitionEntry
                    if (!group2.finished) {
                        group2.parent.refreshNeeded.value = false
                        if (group2.needsReset) {
                            group2.needsReset = false
                            // An entry flagged for reset starts its own timeline at the current
                            // play time, so its value is computed from zero and not from the
                            // group's start.
                            group2.playTimeOffset = playTimeNanos
                        }
                        val playTimeNanos = playTimeNanos - group2.playTimeOffset
                        val a: Any? = group2.animation.valueAt(playTimeNanos)
                        group2.state.value = a
                        group2.finished = group2.animation.isFinishedAt(playTimeNanos)
                    }
                    allDone = allDone and group2.finished
                    index++
                } while (index < animationsSize)
            }
            val finished = !allDone
            // running is true while any entry is unfinished; with no entries, allDone stays true
            // and running becomes false.
            group.running.value = finished
        }
    }
}

/** The scope's coroutine context, as the frame loop reads its duration scale from it. */
private fun CoroutineScope.context() = coroutineContext
