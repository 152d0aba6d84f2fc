package flix.gratis

import android.app.Activity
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

    /** Lets the app run (its clock and the stand-in's replies) until [done] holds. */
    private fun waitFor(activity: Activity, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Screen.settle(100)
            Thread.sleep(20)
        }
        assertTrue(Screen.texts(activity).toString(), done())
    }

    @Test
    fun loadsConfigAndContentThenGoesHome() {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity) { "Início" in Screen.texts(activity) }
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
            waitFor(activity) { "Em Manutenção" in Screen.texts(activity) }
            assertTrue("Voltamos às 18h" in Screen.texts(activity))
            assertTrue("Tentar Novamente" in Screen.texts(activity))
        } finally {
            TestBackend.admin("set_config", json = """{"app": {"maintenance_mode": false, "maintenance_message": ""}}""")
        }
    }
}
