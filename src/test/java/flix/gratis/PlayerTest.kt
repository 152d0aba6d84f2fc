/*
 * Exercises MainActivity's player screen against TestBackend, whose streams last four seconds.
 * start registers an account over raw HTTP, logs it in with AuthRepository and opens the home.
 * play then navigates to the player route with the title URL-encoded and an optional start
 * position. Tests observe the player through the on-screen clock, the PlayerView found in the view
 * tree and the CastPlayerViewModel of the current back stack entry. They cover saved progress, the
 * sleep timer, the stream limit, channel switching, recording, screen lock, casting and ad
 * validation. Each test registers its own account name.
 */
package flix.gratis

import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.media3.ui.PlayerView
import com.android.providers.media.MediaProvider
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import flix.gratis.tv.http
import flix.gratis.data.watchprogress.WatchProgressManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AuthRepository
import unnamed.CastPlayerViewModel
import unnamed.castPlayerViewModel
import java.net.URLEncoder

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set in start so close can destroy the activity; it stays null when a test never builds one.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    /** A new free account ([name]) logged in on the phone, the app started at its home: the user's id. */
    private fun start(name: String): Pair<MainActivity, Int> {
        // The registration answer is not checked. The login that follows fails the test through
        // getOrThrow if no account exists.
        http("auth.php?action=register", """{"username":"$name","email":"$name@exemplo.com","password":"segredo123"}""")
        // The logged-in user's id is returned with the activity, for tests that mark the account
        // paid.
        val user = call { AuthRepository(ApiClient.apiService, app).login(name, "segredo123") }.getOrThrow()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { "Início" in it } }
        return activity to user.id
    }

    private fun play(activity: MainActivity, type: String, id: Int, title: String, position: Long = 0) {
        val name = URLEncoder.encode(title, "UTF-8")
        // The route has the form player/type/id/title, with an empty poster and the position in
        // ms. URLEncoder turns spaces into '+', so "Cartas de Teste" becomes Cartas+de+Teste.
        activity.navController!!.navigate("player/$type/$id/$name?poster=&position=$position")
    }

    /**
     * Searches the view tree depth-first and returns the first PlayerView, or null. Its player is
     * used to pause and seek as a user would.
     */
    private fun video(view: View): PlayerView? =
        view as? PlayerView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { video(group.getChildAt(it)) } }

    /**
     * Matches a text such as "00:02 / 00:04" and returns the elapsed seconds from characters 3 and
     * 4, here 2. It returns null while no clock shows. Minutes are dropped, so it only suits
     * streams under a minute.
     */
    private fun clockSeconds(activity: MainActivity): Int? =
        Screen.texts(activity).firstOrNull { Regex("\\d\\d:\\d\\d / \\d\\d:\\d\\d").matches(it) }?.let { it.substring(3, 5).toInt() }

    @Test
    fun aMoviePlaysAfterItsAdFromItsSavedPositionAndItsProgressIsSavedOnLeaving() {
        val (activity, _) = start("player_movie")
        // An earlier session left the movie at 2s of the stand-in's 4-second stream.
        WatchProgressManager(activity).saveMovieProgress(205, "Cartas de Teste", null, 2000, 4000)
        // The 2000 ms passed in the route is where playback must start once the ad is over.
        play(activity, "movie", 205, "Cartas de Teste", 2000)
        // The ad's label must show before any clock is expected.
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { it.startsWith("Anúncio:") } }
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        // The first clock read must be at or past 2 s, so playback did not restart from zero.
        assertTrue(Screen.texts(activity).toString(), clockSeconds(activity)!! >= 2)
        // 00:04 of 00:04 means the stream played to its end before the user leaves.
        waitUntil({ Screen.texts(activity).toString() }) { "00:04 / 00:04" in Screen.texts(activity) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Leaving the player route is the point at which progress is saved, so the check below
        // waits for it.
        waitUntil({ Screen.texts(activity).toString() }) { activity.navController!!.currentBackStackEntry?.destination?.route?.startsWith("player") == false }
        // Saved at its end: the movie is finished, so it leaves Continue Watching.
        assertEquals(null, WatchProgressManager(activity).getMovieProgress(205))
    }

    private fun route(activity: MainActivity) = activity.navController!!.currentBackStackEntry?.destination?.route.orEmpty()

    @Test
    fun anEpisodeLeftPartWayIsSavedUnderItsNumberAndItsSeriesPagePlaysItFromThereOnce() {
        val (activity, _) = start("player_episode")
        // Goes straight to series 301's page instead of through the home.
        activity.navController!!.navigate("series_detail/301")
        waitUntil({ Screen.texts(activity).toString() }) { "2. Segundo Turno" in Screen.texts(activity) }
        Screen.tap(activity, "2. Segundo Turno")
        Screen.tap(activity, "Assistir episódio")
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        // The user pauses at 2s of the stand-in's 4-second stream, on the player's video.
        video(activity.window.decorView)!!.player!!.run { pause(); seekTo(2000) }
        waitUntil({ Screen.texts(activity).toString() }) { "00:02 / 00:04" in Screen.texts(activity) }
        activity.onBackPressedDispatcher.onBackPressed()
        // The first back leaves the player. The second leaves the series page for the home.
        activity.onBackPressedDispatcher.onBackPressed()
        val saved = WatchProgressManager(activity).continueWatchingSeries.single()
        // The saved entry is keyed by episode id 30112, with season 1, episode 2 and 2000 ms.
        assertEquals("30112 T1E2 at 2000", "${saved.contentId} T${saved.seasonNumber}E${saved.episodeNumber} at ${saved.currentPosition}")
        // Continue Assistindo: the series page opens and plays that episode from its position.
        waitUntil({ Screen.texts(activity).toString() }) { "Hospital de Exemplo T1E2" in Screen.texts(activity) }
        Screen.tap(activity, "Hospital de Exemplo T1E2")
        waitUntil({ Screen.texts(activity).toString() }) { activity.navController!!.currentBackStackEntry?.destination?.route?.startsWith("player") == true }
        val args = activity.navController!!.currentBackStackEntry!!.arguments!!
        // The series page passes the player the episode id, its number and the saved position.
        assertEquals(listOf("30112", "2", "2000"), listOf(args.get("id"), args.get("episodeNumber"), args.get("position")).map { it.toString() })
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        assertTrue(Screen.texts(activity).toString(), clockSeconds(activity)!! >= 2)
        // Left at 1s: back lands on the series page, which stays (autoPlay played once); a second back leaves it.
        video(activity.window.decorView)!!.player!!.run { pause(); seekTo(1000) }
        waitUntil({ Screen.texts(activity).toString() }) { "00:01 / 00:04" in Screen.texts(activity) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from a resumed episode must land on the series page, not the home.
        waitUntil({ route(activity) }) { route(activity).startsWith("series_detail") && "2. Segundo Turno" in Screen.texts(activity) }
        // 3 s of settling must not start the episode again, so the route stays on the series page.
        Screen.settle(3000)
        assertTrue(route(activity), route(activity).startsWith("series_detail"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil({ route(activity) }) { route(activity) == "home" }
        // The next resume starts from there.
        waitUntil({ Screen.texts(activity).toString() }) { "Hospital de Exemplo T1E2" in Screen.texts(activity) }
        Screen.tap(activity, "Hospital de Exemplo T1E2")
        waitUntil({ route(activity) }) { route(activity).startsWith("player") }
        // The position passed now is 1000, the value saved when the player was last left.
        assertEquals("1000", activity.navController!!.currentBackStackEntry!!.arguments!!.get("position").toString())
    }

    @Test
    fun theTimerPausesThePlayerAtItsEnd() {
        val (activity, _) = start("player_timer")
        play(activity, "movie", 205, "Cartas de Teste")
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        // One minute (hours and minutes): MediaListLambda kind 4 sets it with its deadline.
        Screen.tap(activity, "Timer")
        // One press of "Min +" from zero gives the one-minute timer waited for below.
        Screen.tap(activity, "Min +")
        Screen.tap(activity, "Iniciar timer")
        // The start button must give way to the running timer's label.
        waitUntil({ Screen.texts(activity).toString() }) { "Timer 1 min" in Screen.texts(activity) && "Iniciar timer" !in Screen.texts(activity) }
        val player = video(activity.window.decorView)!!.player!!
        // The deadline is on the wall clock: the player plays until a minute has passed, then pauses.
        val set = System.currentTimeMillis()
        // Polls in 500 ms steps, for at most 70 s of wall time, until the player stops wanting to
        // play.
        while (player.playWhenReady && System.currentTimeMillis() < set + 70_000) Screen.settle(500)
        // At least 58 s must have passed, so the pause was not early. This leaves 2 s of slack
        // under the one-minute mark.
        assertTrue(System.currentTimeMillis() - set >= 58_000)
        waitUntil({ Screen.texts(activity).toString() }) { "Timer" in Screen.texts(activity) }
        // The player must be paused, not just past the loop's time limit.
        assertFalse(player.playWhenReady)
    }

    @Test
    fun theStreamLimitIsShownWhenAnotherDevicePlays() {
        val (activity, _) = start("player_limit")
        // The free plan allows one stream: another device of the account plays a movie after its ad.
        val other = http("auth.php?action=login", """{"username":"player_limit","password":"segredo123","device_id":"phone-2"}""")
            .getJSONObject("data").getString("token")
        // Ad token, validation and stream request run as device "dev-2". The backend therefore
        // counts one stream in use before the phone plays.
        val ad = http("ad_validation.php?action=request_token&content_type=vod&content_id=201", device = "dev-2").getJSONObject("data").getString("token")
        val stream = http("ad_validation.php?action=validate", """{"token":"$ad","ad_completed":true}""", device = "dev-2")
            .getJSONObject("data").getString("stream_token")
        assertTrue(http("vod.php?action=stream&id=201&ad_stream_token=$stream&token=$other").getBoolean("success"))

        play(activity, "movie", 205, "Cartas de Teste")
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { it.startsWith("Limite de 1 tela(s) simultânea(s) atingido") } }
        // No clock means playback never started on the phone.
        assertEquals(null, clockSeconds(activity))
    }

    @Test
    fun aVipUserSwitchesTheLiveChannel() {
        val (activity, userId) = start("player_live")
        // Marked paid before playing, so the live stream reports the user as VIP.
        TestBackend.admin("set_paid", "user_id=$userId", post = true)
        play(activity, "live", 101, "Canal Teste Notícias")
        // Canais is enabled once the stream has told the player the user is VIP.
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        Screen.tap(activity, "Canais")
        // The channels under their categories; a channel's tap switches to it (MediaListLambda kind 3).
        waitUntil({ Screen.texts(activity).toString() }) { "Canal Teste 24h" in Screen.texts(activity) }
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Esportes (exemplo)", "Esporte Exemplo")))
        Screen.tap(activity, "Canal Teste 24h")
        val player = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[CastPlayerViewModel::class.java]
        // The view model's stream URL must name live-102, and that stream must have played to its
        // end.
        waitUntil({ Screen.texts(activity).toString() }) { player.uiState.value.streamUrl.orEmpty().contains("live-102") && "00:04 / 00:04" in Screen.texts(activity) }
        // The first text starting with "Canal" is the title the player shows, which must now be
        // the new channel.
        assertEquals("Canal Teste 24h", Screen.texts(activity).first { it.startsWith("Canal") })
    }

    @Test
    fun aVipUsersRecordingOfTheLiveStreamIsSavedInDownloads() {
        // Registers MediaProvider for MediaStore's authority, so the saved recording can be
        // inserted and queried in the test.
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val (activity, userId) = start("player_record")
        TestBackend.admin("set_paid", "user_id=$userId", post = true)
        play(activity, "live", 101, "Canal Teste Notícias")
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        val player = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[CastPlayerViewModel::class.java]
        // The whole stream is fetched directly, so the saved recording can be compared byte for
        // byte.
        val stream = OkHttpClient().newCall(Request.Builder().url(player.uiState.value.streamUrl!!).build()).execute().use { it.body!!.bytes() }
        Screen.tap(activity, "Gravar")
        waitUntil({ Screen.texts(activity).toString() }) { "Parar gravação" in Screen.texts(activity) }
        // The stop comes once the whole (short) stream is in the recording's file, however slow the machine.
        waitUntil { app.cacheDir.listFiles()!!.any { it.name.startsWith("gravacao_") && it.length() == stream.size.toLong() } }
        Screen.tap(activity, "Parar gravação")
        // The wait ends on either the saved message or any toast. The next check requires that no
        // toast appeared.
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { it.startsWith("Gravação salva em Downloads/Vidora_Canal Teste Notcias_") } || ShadowToast.getTextOfLatestToast() != null }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Exactly one finished, non-pending download must exist, and its row id is read.
        val id = app.contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, arrayOf("_id"), "is_pending = 0", null, null)!!
            .use { assertEquals(1, it.count); it.moveToFirst(); it.getLong(0) }
        // Opens that row's content through the content resolver and reads all of its bytes.
        val saved = app.contentResolver.openInputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id))!!.use { it.readBytes() }
        // The saved file must equal the stream fetched above.
        assertArrayEquals(stream, saved)
        // The screen lock of a paying user: the controls give way to the unlock.
        Screen.tap(activity, "Bloquear")
        // For a VIP user, locking hides the controls and shows only the unlock.
        waitUntil({ Screen.texts(activity).toString() }) { "Desbloquear" in Screen.texts(activity) && "Gravar" !in Screen.texts(activity) }
    }

    @Test
    fun aFreeUserIsOfferedTheUpgradeForRecordingAndTheScreenLock() {
        val (activity, _) = start("player_free_record")
        play(activity, "live", 101, "Canal Teste Notícias")
        waitUntil({ Screen.texts(activity).toString() }) { clockSeconds(activity) != null }
        Screen.tap(activity, "Gravar")
        // A free account gets the VIP offer instead of a recording.
        waitUntil({ Screen.texts(activity).toString() }) { "Gravação de TV é um recurso VIP" in Screen.texts(activity) }
        // Cancel closes the offer, so the next tap reaches the lock button.
        Screen.tap(activity, "Cancelar")
        Screen.tap(activity, "Bloquear")
        waitUntil({ Screen.texts(activity).toString() }) { "Bloqueio de Tela é um recurso VIP" in Screen.texts(activity) }
        // The lock was not applied: the controls stay and no unlock shows.
        assertTrue(Screen.texts(activity).toString(), "Gravar" in Screen.texts(activity) && "Desbloquear" !in Screen.texts(activity))
    }

    @Test
    fun theCastButtonOpensTheDevicePicker() {
        val (activity, _) = start("player_cast")
        play(activity, "live", 101, "Canal Teste Notícias")
        waitUntil({ Screen.texts(activity).toString() }) { "Transmitir" in Screen.texts(activity) }
        Screen.tap(activity, "Transmitir")
        // The picker is found as a dialog fragment under its class name tag, and its dialog must
        // be showing.
        val picker = activity.supportFragmentManager.findFragmentByTag("MediaRouteChooserDialogFragment") as MediaRouteChooserDialogFragment
        assertTrue(picker.dialog!!.isShowing)
    }

    @Test
    fun anAdValidatedBeforeItsTimeGivesNoStreamToken() {
        TestBackend.url
        // Built on its own, outside any activity, and driven only through its suspend calls.
        val viewModel = castPlayerViewModel(app)
        assertTrue(call { viewModel.requestAdToken(205, "vod") })
        // false reports the ad as not completed. Validation must fail, leave no stream token and
        // set an error starting with the validation failure text.
        assertFalse(call { viewModel.validateAdWatch(false) })
        val state = viewModel.uiState.value
        assertEquals(null, state.adStreamToken)
        assertTrue(state.error.orEmpty(), state.error.orEmpty().startsWith("Falha na validação do anúncio:"))
    }
}
