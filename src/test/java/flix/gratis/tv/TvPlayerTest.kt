package flix.gratis.tv

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PlaybackPosition
import unnamed.TvPlayerListener

@RunWith(RobolectricTestRunner::class)
class TvPlayerTest {

    @Test
    fun aDecoderErrorRecreatesThePlayerWithSoftwareDecodingOnce() {
        val context = RuntimeEnvironment.getApplication()
        val player = mutableStateOf<Any?>(ExoPlayer.Builder(context).build())
        val error = mutableStateOf<Any?>(null)
        val loading = mutableStateOf<Any?>(true)
        val useFallback = mutableStateOf<Any?>(false)
        val fallbackActive = mutableStateOf<Any?>(false)
        val scope = MainScope()
        val listener = TvPlayerListener(
            "movie", player, PlaybackPosition(), loading, error, mutableStateOf(false), mutableStateOf(emptyMap<Int, Any>()),
            mutableStateOf(false), scope, useFallback, fallbackActive, context
        )
        val decoderError = PlaybackException("decoder", null, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)
        val first = player.value

        listener.onPlayerError(decoderError)
        shadowOf(Looper.getMainLooper()).idle()
        val fallback = player.value
        assertNotSame(first, fallback)
        assertEquals(listOf(true, true, null), listOf(useFallback.value, fallbackActive.value, error.value))

        // A second decoder error is not retried: it is shown, and loading ends.
        listener.onPlayerError(decoderError)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(fallback, player.value)
        assertEquals(listOf("Formato de vídeo não suportado por este dispositivo.", false), listOf(error.value, loading.value))
        (player.value as ExoPlayer).release()
        scope.cancel()
    }
}
