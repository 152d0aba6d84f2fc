/*
 * Mirrors ExoPlayer events for the TV player into Compose states: whether it is playing, whether
 * it is loading, the known duration, an error message, and whether to offer the next episode.
 * Decoder and audio-track errors start a software-decoding fallback in the given scope before any
 * message is shown. Other errors, and errors that arrive once the fallback flag is set, become a
 * Portuguese message for the screen.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/**
 * A fallback attempt sets both useFallback and fallbackActive; useFallback blocks another attempt
 * while it stays true, and fallbackActive only chooses the wording of decoder messages.
 */
class TvPlayerListener(
    @JvmField val contentType: String,
    @JvmField val playerRef: MutableState<Any?>,
    @JvmField val durationHolder: PlaybackPosition,
    @JvmField val loading: MutableState<Any?>,
    @JvmField val errorMessage: MutableState<Any?>,
    @JvmField val playing: MutableState<Any?>,
    @JvmField val episodeMap: MutableState<Any?>,
    @JvmField val showNext: MutableState<Any?>,
    @JvmField val scope: CoroutineScope,
    @JvmField val useFallback: MutableState<Any?>,
    @JvmField val fallbackActive: MutableState<Any?>,
    @JvmField val context: Context,
) : Player.Listener {
    /** The software-decoding fallback's variant (PlayerFallbackCoroutine): the TV's, 2; the phone player runs its own, 0. */
    @JvmField var fallbackVariant = 2

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playing.value = isPlaying
        if (isPlaying) {
            // When playback starts, any earlier error is cleared, so a stream that recovered hides
            // the old message.
            errorMessage.value = null
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val loading = loading
        // The values are Player's states: 1 (idle) and 3 (ready) clear loading, 2 (buffering) sets
        // it, and 4 (ended) stops playback; any other value changes nothing.
        if (playbackState != 1) {
            if (playbackState != 2) {
                if (playbackState != 3) {
                    if (playbackState == 4) {
                        playing.value = false
                        loading.value = false
                        // The next-episode prompt is offered only for "series" or "episode"
                        // content, and only when episodeMap is not empty.
                        if (contentType == "series" || contentType == "episode") {
                            if (!(episodeMap.value as Map<*, *>).isEmpty()) {
                                showNext.value = true
                            }
                        }
                    }
                } else {
                    // The duration is read from the player in playerRef each time it becomes
                    // ready, so a newly loaded item updates it.
                    durationHolder.set((playerRef.value as ExoPlayer).duration)
                    loading.value = false
                    errorMessage.value = null
                }
            } else {
                loading.value = true
            }
        } else {
            loading.value = false
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.e("TvPlayer", "Player error: ${error.errorCode} - ${error.message}")

        val errorCode = error.errorCode
        val isDecoderError = errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED ||
                errorCode == PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED ||
                errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ||
                errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES ||
                errorCode == PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED
        val isAudioError = errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED ||
                errorCode == PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED

        // useFallback is read before it is set, so only a qualifying error that arrives while it
        // is false launches a fallback.
        val alreadyUsingFallback = useFallback.value as Boolean

        if ((isDecoderError || isAudioError) && !alreadyUsingFallback) {
            if (isAudioError) {
                LogHelper.logWithCode(errorCode, "Audio format error detected: ", "FFmpegFallbackPlayer")
            } else {
                LogHelper.logWithCode(errorCode, "Decoder error detected: ", "FFmpegFallbackPlayer")
            }
            Log.d("TvPlayer", "Attempting software decoding fallback...")
            // Both flags are set before the coroutine starts, and the method returns without
            // setting a message or clearing loading while the fallback runs.
            useFallback.value = true
            fallbackActive.value = true

            // Retry once with software decoding
            CoroutineLauncher.launch(
                scope,
                null,
                null,
                PlayerFallbackCoroutine(context, playerRef, errorMessage, fallbackVariant),
                3,
            )
            return
        }

        // ERROR_CODE_DECODER_QUERY_FAILED and the two audio-track codes can start the fallback but
        // have no case here, so once the fallback flag is set they get the final generic message.
        errorMessage.value = when (errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ->
                "Falha na conexão de rede. Verifique sua internet."

            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT ->
                "Tempo limite de conexão esgotado."

            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS ->
                "Conteúdo indisponível no momento."

            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND ->
                "Stream não encontrado ou offline."

            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED ->
                "Erro ao processar a transmissão."

            // These decoder codes get the unsupported-format wording only when fallbackActive is
            // true, which is the case once software decoding has been tried.
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
            PlaybackException.ERROR_CODE_DECODING_FAILED,
            PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES,
            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED ->
                if (fallbackActive.value as Boolean) {
                    "Formato de vídeo não suportado por este dispositivo."
                } else {
                    "Erro ao inicializar o decodificador."
                }

            else -> "Não foi possível reproduzir. O conteúdo pode estar offline."
        }
        // Loading is cleared after every error that shows a message.
        loading.value = false
    }

}
