/*
 * Tests the start of MainActivity. A normal start loads content and reaches the home; the
 * backend's app config is then switched through TestBackend.admin to show the maintenance screen
 * or to turn on emulator blocking. Each config change is undone in a finally block, so the tests
 * that follow start on the default config.
 */
package flix.gratis

import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ContentStates

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun loadsConfigAndContentThenGoesHome() {
        // Read only for what its getter does; the value is discarded.
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Início")
        // ContentStates holds what the splash loaded; the sizes below are exact counts the
        // backend's lists must give.
        assertTrue(ContentStates.isLoaded.value)
        assertEquals(4, ContentStates.channels.value.size)
        assertEquals(5, ContentStates.movies.value.size)
        assertEquals(3, ContentStates.series.value.size)
    }

    @Test
    fun showsTheMaintenanceScreen() {
        TestBackend.admin("set_config", json = """{"app": {"maintenance_mode": true, "maintenance_message": "Voltamos às 18h"}}""")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor(activity, "Em Manutenção")
            // The backend's message is shown exactly as set.
            assertTrue("Voltamos às 18h" in Screen.texts(activity))
            assertTrue("Tentar Novamente" in Screen.texts(activity))
        } finally {
            TestBackend.admin("set_config", json = """{"app": {"maintenance_mode": false, "maintenance_message": ""}}""")
        }
    }

    @Test
    fun emulatorBlockingLetsAPhoneIn() {
        // This machine's kernel lists its tty drivers, as every phone's does: that alone is no emulator.
        TestBackend.admin("set_config", json = """{"protection": {"block_emulator": true}}""")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor(activity, "Início")
            // Two more seconds, so a block screen shown after the home appeared would still be
            // seen.
            Screen.settle(2000)
            assertTrue(Screen.texts(activity).toString(), "Este aplicativo não pode ser usado em emuladores." !in Screen.texts(activity))
        } finally {
            TestBackend.admin("set_config", json = """{"protection": {"block_emulator": false}}""")
        }
    }
}
