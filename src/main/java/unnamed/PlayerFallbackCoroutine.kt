/*
 * Suspending lambda that shares two MutableState holders between behaviours keyed by variant.
 * Variant 0 and any variant other than 1 replace the ExoPlayer held in primaryState with a newly
 * created player resuming the same media item and position, clearing secondaryState on success or
 * storing a user-facing error message in it on failure; the two differ only in log tag. Variant 1
 * instead writes a notification-permission flag into primaryState.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlayerFallbackCoroutine(
    val context: Context,
    val primaryState: MutableState<Any?>,
    val secondaryState: MutableState<Any?>,
    val variant: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        val context = this.context
        val primaryState = this.primaryState
        val secondaryState = this.secondaryState
        return when (variant) {
            0 -> {
                // Recria o player com decodificação por software mantendo mídia e posição
                try {
                    // Media item and position are read before release, since the new player needs
                    // them to resume where the old one stopped.
                    val currentMediaItem = (primaryState.value as ExoPlayer).currentMediaItem
                    val currentPosition = (primaryState.value as ExoPlayer).currentPosition
                    (primaryState.value as ExoPlayer).release()
                    val player: Player = PlayerFactory.create(context, true)
                    // With no media item the new player is stored without being prepared or told
                    // to play.
                    if (currentMediaItem != null) {
                        player.setMediaItem(currentMediaItem)
                        player.prepare()
                        // A position of 0 skips the seek, so playback starts from the item's
                        // default position.
                        if (currentPosition > 0L) {
                            player.seekTo(currentPosition)
                        }
                        player.playWhenReady = true
                    }
                    primaryState.value = player
                    secondaryState.value = null
                    Log.d("PlayerScreen", "Software decoding fallback successful")
                } catch (e: Exception) {
                    Log.e("PlayerScreen", "Software decoding fallback failed", e)
                    secondaryState.value = "Formato de vídeo não suportado por este dispositivo."
                }
                Unit
            }
            1 -> {
                // Below API 33 the flag is always true; from 33 on it is false only when the check
                // returns something other than 0.
                primaryState.value =
                    if (Build.VERSION.SDK_INT >= 33 &&
                        Permissions.check(context, "android.permission.POST_NOTIFICATIONS") != 0
                    ) false else true
                // secondaryState is only ever set to true here, never cleared.
                if (primaryState.value as Boolean) {
                    secondaryState.value = true
                }
                Unit
            }
            else -> {
                try {
                    val currentMediaItem = (primaryState.value as ExoPlayer).currentMediaItem
                    val currentPosition = (primaryState.value as ExoPlayer).currentPosition
                    (primaryState.value as ExoPlayer).release()
                    val player: Player = PlayerFactory.create(context, true)
                    if (currentMediaItem != null) {
                        player.setMediaItem(currentMediaItem)
                        player.prepare()
                        if (currentPosition > 0L) {
                            player.seekTo(currentPosition)
                        }
                        player.playWhenReady = true
                    }
                    primaryState.value = player
                    secondaryState.value = null
                    Log.d("TvPlayer", "Software decoding fallback successful")
                } catch (e: Exception) {
                    Log.e("TvPlayer", "Software decoding fallback failed", e)
                    secondaryState.value = "Formato de vídeo não suportado por este dispositivo."
                }
                Unit
            }
        }
    }
}
