package flix.gratis.tv

import android.content.Context
import android.content.Intent
import android.net.Uri
import flix.gratis.Screen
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

    private fun start(link: String? = null): ActivityController<TvMainActivity> {
        TestBackend.url
        val intent = Intent(Intent.ACTION_MAIN).setClassName("flix.gratis.tv", TvMainActivity::class.java.name)
        if (link != null) intent.data = Uri.parse(link)
        return Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().also { controller = it; Screen.settle() }
    }

    /** Compose's main-thread dispatcher outlives a test: the app is closed with nothing left pending. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    @Test
    fun startsAtTheSplashAndPairsWithThePhonesCode() {
        val activity = start().get()
        assertEquals("tv_splash", route(activity))
        assertTrue(Screen.texts(activity).toString(), "TelaMax" in Screen.texts(activity))
        until { route(activity) == "tv_pairing" }

        // The phone app's user asks for a code (Conectar TV) and types it on the TV.
        val phoneToken = post("auth.php?action=login", """{"username":"demo","password":"demo1234","device_id":"phone-1"}""")
            .getJSONObject("data").getString("token")
        val code = post("tv.php?action=generate-code", "{}", phoneToken).getJSONObject("data").getString("code")
        Screen.type(activity, code)
        assertTrue(Screen.tap(activity, "Parear"))
        until { route(activity) == "tv_home" }

        val prefs = activity.getSharedPreferences("tv_auth", Context.MODE_PRIVATE)
        assertEquals("demo", prefs.getString("username", null))
        assertTrue(prefs.getBoolean("is_demo", false) && prefs.getString("demo_username", null) == "demo")
        assertTrue(TestBackend.admin("state", "name=tv_devices").contains(prefs.getString("tv_token", null)!!))
    }

    @Test
    fun aMovieLinkWithAPositionOpensThePlayerThere() {
        val activity = start("telamax://movie/42?position=90000").get()
        assertEquals("tv_player/{type}/{id}/{title}?seriesId={seriesId}&seriesName={seriesName}&seasonNumber={seasonNumber}&posterUrl={posterUrl}&position={position}", route(activity))
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("movie 42 90000", "${args.getString("type")} ${args.get("id")} ${args.getString("position")}")
    }

    @Test
    fun anUnknownOrBrokenLinkLeavesTheScreen() {
        val controller = start()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("telamax://profile/1")))
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("telamax://movie/abc")))
        Screen.settle()
        assertEquals("tv_splash", route(controller.get()))
    }
}
