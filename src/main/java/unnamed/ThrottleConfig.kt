/*
 * An animation spec that turns into a VectorizedTweenSpec for any value type. Its first field is
 * passed as the tween's duration, which that class reads in milliseconds, so the default 300 gives
 * a 300 ms FastOutSlowIn tween with no delay. Equality and hashing both use all three fields.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedTweenSpec

class ThrottleConfig<T>(
  @JvmField val durationSeconds: Int = 300,
  @JvmField val delay: Int = 0,
  @JvmField val strategy: Easing = FastOutSlowInEasing,
) : DurationBasedAnimationSpec<T> {

  override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedDurationBasedAnimationSpec<V> {
    return VectorizedTweenSpec(durationSeconds, delay, strategy)
  }

  override fun equals(other: Any?): Boolean =
    other is ThrottleConfig<*> &&
      other.durationSeconds == durationSeconds &&
      other.delay == delay &&
      other.strategy == strategy

  /**
   * The fields are mixed in the order duration, easing, delay. For 300, easing hash h and delay 0,
   * the result is (31·300 + h)·31.
   */
  override fun hashCode(): Int {
    var result = durationSeconds
    result = 31 * result + strategy.hashCode()
    result = 31 * result + delay
    return result
  }
}
