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
        Screen.settle()
        assertTrue(Screen.texts(controller.get()).toString(), "TelaMax" in Screen.texts(controller.get()))
        controller.pause().stop().destroy()
    }
}
