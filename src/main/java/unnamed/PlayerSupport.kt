/*
 * Keeps a playback position or duration in Compose state, and builds the ExoPlayer, optionally
 * limited to software decoders by a filtering codec selector.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.mutableLongStateOf
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/** A remembered playback position or duration (Compose's MutableLongState). */
class PlaybackPosition(initial: Long = 0L) {
    private val state = mutableLongStateOf(initial)

    fun set(value: Long) {
        state.longValue = value
    }

    fun setPosition(value: Long) = set(value)

    fun savedPosition(): Long = state.longValue
}

object PlayerFactory {
    /** An ExoPlayer; with [softwareDecoding] its video and audio decoders are the software ones only. */
    @JvmStatic
    fun create(context: Context, softwareDecoding: Boolean): Player {
        // Decoder fallback lets a renderer move on to the next decoder in the selector's list when
        // one fails to initialise.
        val renderers = DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        if (softwareDecoding) {
            // Narrows the decoder list for each MIME type to software-only entries, so a type with
            // no software decoder gets an empty list.
            renderers.setMediaCodecSelector { mimeType, secure, tunneling ->
                MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling).filter { it.softwareOnly }
            }
        }
        return ExoPlayer.Builder(context, renderers).build()
    }
}
