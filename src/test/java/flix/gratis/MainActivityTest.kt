package flix.gratis

import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsAtTheSplash() {
        TestBackend.url
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        Screen.settle()
        assertTrue(Screen.texts(activity).toString(), "TelaMax" in Screen.texts(activity))
        // Compose's main-thread dispatcher outlives the test: close the app with nothing pending.
        controller.pause().stop().destroy()
        Screen.settle()
    }
}
