package flix.gratis.tv

import android.content.Intent
import flix.gratis.Screen
import flix.gratis.data.api.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        TestBackend.url
        val intent = Intent(Intent.ACTION_MAIN).setClassName("flix.gratis.tv", TvMainActivity::class.java.name)
        val activity = Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().also { controller = it }.get()
        pair(activity)
        return activity
    }


    @Test
    fun theMoviesListOpensAMoviesDetail() {
        val activity = home()
        assertTrue(Screen.tap(activity, "Filmes"))
        until { route(activity) == "tv_movies" && "Cartas de Teste" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Cartas de Teste"))
        until { route(activity)!!.startsWith("tv_movie/") }
        assertEquals("205", activity.navController.currentBackStackEntry!!.arguments!!.getInt("id").toString())
    }

    @Test
    fun theSearchFindsASeriesByName() {
        val activity = home()
        assertTrue(Screen.tap(activity, "Buscar"))
        until { route(activity) == "tv_search" }
        Screen.type(activity, "hospital")
        until { "Hospital de Exemplo" in Screen.texts(activity) }
        assertTrue("Cartas de Teste" !in Screen.texts(activity))
        assertTrue(Screen.tap(activity, "Hospital de Exemplo"))
        until { route(activity)!!.startsWith("tv_series/") }
    }
}
