package flix.gratis.tv

import android.view.KeyEvent
import flix.gratis.Screen
import flix.gratis.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** The TV lists from the home's menu: a category row's card opens its detail; the search finds by name. */
@RunWith(RobolectricTestRunner::class)
class TvListsTest {

    private var controller: ActivityController<TvMainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }


    private fun home(): TvMainActivity {
        val activity = startTv().also { controller = it }.get()
        pair(activity)
        return activity
    }


    @Test
    fun theMoviesListOpensAMoviesDetail() {
        val activity = home()
        assertTrue(Screen.tap(activity, "Filmes"))
        waitUntil { route(activity) == "tv_movies" && "Cartas de Teste" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Cartas de Teste"))
        waitUntil { route(activity)!!.startsWith("tv_movie/") }
        assertEquals("205", activity.navController.currentBackStackEntry!!.arguments!!.getInt("id").toString())
    }

    @Test
    fun theSearchFindsASeriesByNameAndTheRemoteOpensIt() {
        val activity = home()
        assertTrue(Screen.tap(activity, "Buscar"))
        waitUntil { route(activity) == "tv_search" }
        Screen.type(activity, "hospital")
        waitUntil { "Hospital de Exemplo" in Screen.texts(activity) }
        assertTrue("Cartas de Teste" !in Screen.texts(activity))
        // The remote: DOWN leaves the field for the first result, OK opens it.
        Screen.key(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals("Hospital de Exemplo", Screen.focused(activity))
        Screen.key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        waitUntil { route(activity)!!.startsWith("tv_series/") }
        // Back at the search, the query and its result are still there.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { route(activity) == "tv_search" && "Hospital de Exemplo" in Screen.texts(activity) }
        assertTrue("hospital" in Screen.texts(activity))
    }
}
