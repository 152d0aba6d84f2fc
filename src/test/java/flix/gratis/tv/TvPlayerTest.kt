/*
 * Tests of TV playback. The first runs end to end: it registers an account, logs in, marks it paid
 * through the backend's admin call, pairs with that token, opens a live channel and checks the
 * player's state. The second tests TvPlayerListener on its own. It passes the listener Compose
 * state holders and a MainScope, feeds it decoder errors, and reads the states back. On the first
 * error it expects a new player instance with both fallback flags set; on the second, the same
 * instance and a shown error.
 */
package flix.gratis.tv

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.PlaybackException
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.TestBackend
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PlaybackPosition
import unnamed.PlayerProgressViewModel
import unnamed.TvPlayerListener

@RunWith(RobolectricTestRunner::class)
class TvPlayerTest {
    private var controller: ActivityController<TvMainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    @Test
    fun aPairedTvPlaysALiveChannelWithItsToken() {
        TestBackend.url
        http("auth.php?action=register", """{"username":"tv_player","email":"tv_player@exemplo.com","password":"segredo123"}""")
        val login = http("auth.php?action=login", """{"username":"tv_player","password":"segredo123","device_id":"phone-9"}""").getJSONObject("data")
        // A paid account: only its token (the TV's) gets the channel without an ad.
        TestBackend.admin("set_paid", "user_id=${login.getJSONObject("user").getInt("id")}", post = true)
        // The activity is built from Robolectric's default intent rather than startTv(), because
        // this test only taps and never sends the remote's keys.
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().also { controller = it }.get()
        pair(activity, login.getString("token"))
        // The channel is tapped only after its name appears, since the live list loads from the
        // backend after Ao Vivo opens it.
        Screen.tap(activity, "Ao Vivo")
        waitUntil { "Canal Teste 24h" in Screen.texts(activity) }
        Screen.tap(activity, "Canal Teste 24h")
        // The status line follows the stream from its start. The stand-in's channel is a few seconds long and the player
        // runs on its own thread: here the clock moves no faster than the wall clock, so that on a busy machine the
        // channel cannot play out between two looks.
        val end = System.currentTimeMillis() + 30_000
        // Each pass settles the UI for 16 ms and then sleeps 16 ms, about one frame. The loop ends
        // once "Reproduzindo" shows or after 30 seconds, and the assertion then prints the
        // screen's texts if it never showed.
        while ("Reproduzindo" !in Screen.texts(activity) && System.currentTimeMillis() < end) {
            Screen.settle(16)
            Thread.sleep(16)
        }
        assertTrue(Screen.texts(activity).toString(), "Reproduzindo" in Screen.texts(activity))
        assertTrue(route(activity).orEmpty().startsWith("tv_player"))
        // The view model is scoped to the player's back-stack entry and built with the activity's
        // default factory. Its stream URL must contain live-102.
        val player = ViewModelProvider(activity.navController.currentBackStackEntry!!, activity.defaultViewModelProviderFactory)[PlayerProgressViewModel::class.java]
        assertTrue(player.streamUrl.value.orEmpty().contains("live-102"))
    }


    @Test
    fun aDecoderErrorRecreatesThePlayerWithSoftwareDecodingOnce() {
        val context = RuntimeEnvironment.getApplication()
        // Each value is a Compose MutableState that the listener writes. The test reads them back
        // after each error instead of observing the UI.
        val player = mutableStateOf<Any?>(ExoPlayer.Builder(context).build())
        val error = mutableStateOf<Any?>(null)
        val loading = mutableStateOf<Any?>(true)
        val useFallback = mutableStateOf<Any?>(false)
        val fallbackActive = mutableStateOf<Any?>(false)
        // MainScope uses the main dispatcher. Work started in this scope runs when the main looper
        // is idled, after each onPlayerError call below.
        val scope = MainScope()
        val listener = TvPlayerListener(
            "movie", player, PlaybackPosition(), loading, error, mutableStateOf(false), mutableStateOf(emptyMap<Int, Any>()),
            mutableStateOf(false), scope, useFallback, fallbackActive, context
        )
        // ERROR_CODE_DECODER_INIT_FAILED is the error that should trigger the retry with software
        // decoding.
        val decoderError = PlaybackException("decoder", null, PlaybackException.ERROR_CODE_DECODER_INIT_FAILED)
        val first = player.value

        listener.onPlayerError(decoderError)
        shadowOf(Looper.getMainLooper()).idle()
        val fallback = player.value
        assertNotSame(first, fallback)
        // After the first decoder error, both useFallback and fallbackActive are true and no error
        // is shown: the failure is retried, not reported.
        assertEquals(listOf(true, true, null), listOf(useFallback.value, fallbackActive.value, error.value))

        // A second decoder error is not retried: it is shown, and loading ends.
        listener.onPlayerError(decoderError)
        shadowOf(Looper.getMainLooper()).idle()
        // After the second error, the player instance is unchanged, the message is shown and
        // loading is false.
        assertSame(fallback, player.value)
        assertEquals(listOf("Formato de vídeo não suportado por este dispositivo.", false), listOf(error.value, loading.value))
        (player.value as ExoPlayer).release()
        // The player is released and the scope is cancelled so that neither outlives the test.
        scope.cancel()
    }
}
