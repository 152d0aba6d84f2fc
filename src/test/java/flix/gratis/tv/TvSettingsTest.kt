/*
 * A single test that drives a paired TV with the remote only. The window starts out of touch mode
 * and focused, DPAD keys move the focus across the home's menu to Configurações, and OK opens the
 * settings. There the test checks the section titles and the version text, moves down to "Sair da
 * conta" and presses OK. The app must return to pairing with tv_token cleared from tv_auth.
 */
package flix.gratis.tv

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowInstrumentation

@RunWith(RobolectricTestRunner::class)
class TvSettingsTest {

    private var controller: ActivityController<TvMainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }


    @Test
    fun settingsFromTheHomeLogOutBackToPairing() {
        TestBackend.url
        val intent = Intent(Intent.ACTION_MAIN).setClassName("flix.gratis.tv", TvMainActivity::class.java.name)
        // A TV has no touch screen: its window starts out of touch mode and, once shown, has the remote's keys.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false)
        // windowFocusChanged(true) follows setup() so that the window is shown and focused before
        // pairing.
        val activity = Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().windowFocusChanged(true).also { controller = it }.get()
        pair(activity)
        // The remote: the home's menu has the focus at Ao Vivo; right to Configurações, then OK.
        waitUntil { Screen.focused(activity) == "Ao Vivo" }
        // Configurações is four places right of Ao Vivo. If the menu's order changes, this count
        // must change with it.
        repeat(4) { Screen.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertEquals("Configurações", Screen.focused(activity))
        Screen.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        waitUntil { route(activity) == "tv_settings" && "Sair da conta" in Screen.texts(activity) }
        val texts = Screen.texts(activity)
        // Every listed label must be present, including the version text 1.0.0-tv.
        assertTrue(texts.toString(), listOf("Conta", "Perfil", "Reprodução", "Qualidade de vídeo", "Sobre", "1.0.0-tv").all { it in texts })
        // From where the focus lands on opening, a single DOWN must reach "Sair da conta".
        Screen.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("Sair da conta", Screen.focused(activity))
        Screen.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        waitUntil { route(activity) == "tv_pairing" }
        // Logging out removes tv_token from tv_auth, so a restart would show pairing again.
        assertEquals(null, activity.getSharedPreferences("tv_auth", Context.MODE_PRIVATE).getString("tv_token", null))
    }
}
