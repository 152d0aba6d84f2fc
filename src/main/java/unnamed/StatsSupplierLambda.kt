package unnamed

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Supplies one of the player's values, chosen by mode.
class StatsSupplierLambda(val controller: PlaybackController, val mode: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (mode) {
            0 -> {  // duration minus position, as a float
                // Subtracting before toFloat keeps the difference in the player's own numeric
                // type.
                return (controller.player.duration() - controller.player.position()).toFloat()
            }
            1 -> {
                return controller.player.bitrate()
            }
            else -> {
                // Any mode other than 0 or 1 lands here.
                return controller.player.sessionStats()
            }
        }
    }
}
