/*
 * Robolectric tests of TvMainActivity's start, pairing and deep links. start() launches the
 * activity, optionally with a link as its data, and keeps the controller so that close() can tear
 * it down after each test. Pairing goes through the backend as a phone would: log in, ask tv.php
 * for a code, then type that code on the TV. Until pairing reaches the home, navController stays
 * null, so the tests read a null navController as "not yet paired". Each test then checks the
 * route, the nav arguments, the tv_auth preferences or the backend's state.
 */
package flix.gratis.tv

import android.content.Context
import android.content.Intent
import android.net.Uri
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TvMainActivityTest {

    private var controller: ActivityController<TvMainActivity>? = null

    /**
     * The intent names the activity class explicitly. A link becomes the intent's data, so the
     * activity receives it at launch as a deep link, before any pairing.
     */
    private fun start(link: String? = null): ActivityController<TvMainActivity> {
        TestBackend.url
        val intent = Intent(Intent.ACTION_MAIN).setClassName("flix.gratis.tv", TvMainActivity::class.java.name)
        if (link != null) intent.data = Uri.parse(link)
        // setup() drives the activity through create, start and resume. The controller is stored
        // in the field so that close() can pause, stop and destroy it.
        return Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().also { controller = it; Screen.settle() }
    }

    /** Compose's main-thread dispatcher outlives a test: the app is closed with nothing left pending. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    @Test
    fun startsAtTheSplashAndPairsWhenSixDigitsAreTyped() {
        val activity = start().get()
        // The assertion message lists every text on screen, so a failure shows what the splash
        // showed instead of TelaMax.
        assertTrue(Screen.texts(activity).toString(), "TelaMax" in Screen.texts(activity))
        waitUntil { "Conectar TV" in Screen.texts(activity) }

        // The phone app's user asks for a code (Conectar TV) and types it on the TV: no button to press.
        val phoneToken = http("auth.php?action=login", """{"username":"demo","password":"demo1234","device_id":"phone-1"}""")
            .getJSONObject("data").getString("token")
        val code = http("tv.php?action=generate-code", "{}", phoneToken).getJSONObject("data").getString("code")
        // Typing only five of the code's digits must not start a connection. After 500 ms,
        // "Conectando..." is still absent, so verification waits for all six digits.
        Screen.type(activity, code.take(5))
        Screen.settle(500)
        assertTrue("Conectando..." !in Screen.texts(activity))
        Screen.type(activity, code)
        waitUntil { route(activity) == "tv_home" }

        // After pairing, tv_auth holds the account name, the demo flags and the TV's token, and
        // the backend's tv_devices state must contain that same token.
        val prefs = activity.getSharedPreferences("tv_auth", Context.MODE_PRIVATE)
        assertEquals("demo", prefs.getString("username", null))
        assertTrue(prefs.getBoolean("is_demo", false) && prefs.getString("demo_username", null) == "demo")
        assertTrue(TestBackend.admin("state", "name=tv_devices").contains(prefs.getString("tv_token", null)!!))
    }

    @Test
    fun sixWrongDigitsAreRefused() {
        val activity = start().get()
        waitUntil { "Conectar TV" in Screen.texts(activity) }
        // Six digits trigger verification on their own. The backend refuses this code, the error
        // text appears, and navController stays null because the home is never reached.
        Screen.type(activity, "000000")
        waitUntil { Screen.texts(activity).any { "Código inválido ou expirado" in it } }
        assertEquals(null, activity.navController)
    }

    @Test
    fun aSeriesLinkWaitsForThePairingThenPlaysItsEpisodeFromThePosition() {
        // The TV is not paired yet, so this series link is held while the pairing screen shows.
        // Once pair() finishes, it opens the player with type episode, id 30121 and position 2000.
        val activity = start("telamax://series/301?episodeId=30121&position=2000").get()
        waitUntil { "Conectar TV" in Screen.texts(activity) }
        assertEquals(null, activity.navController)
        pair(activity)
        waitUntil { route(activity)?.startsWith("tv_player") == true }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("episode 30121 2000", "${args.getString("type")} ${args.get("id")} ${args.getString("position")}")
    }

    @Test
    fun onTheHomeAMovieLinkOpensThePlayerAndBrokenLinksLeaveTheScreen() {
        val controller = start()
        pair(controller.get())
        // A profile link and a movie link with a non-numeric id are both ignored, and the route
        // stays tv_home. newIntent delivers each link to the running activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("telamax://profile/1")))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("telamax://movie/abc")))
        Screen.settle()
        assertEquals("tv_home", route(controller.get()))
        // A valid movie link opens the player with type movie, id 42 and position 90000. The
        // position argument is read back as a string.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("telamax://movie/42?position=90000")))
        Screen.settle()
        val args = controller.get().navController.currentBackStackEntry!!.arguments!!
        assertEquals("movie 42 90000", "${args.getString("type")} ${args.get("id")} ${args.getString("position")}")
    }
}
