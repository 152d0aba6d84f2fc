package flix.gratis.tv

import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import flix.gratis.data.watchprogress.WatchProgressManager
import unnamed.TvHomeViewModel

@RunWith(RobolectricTestRunner::class)
class TvHomeTest {

    private var controller: ActivityController<TvMainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }


    /** A TV paired with the phone's code (the demo account, else [token]'s) reaches the home, its rows loaded from the backend. */
    private fun pairedHome(token: String? = null): Pair<TvMainActivity, TvHomeViewModel> {
        val activity = start()
        pair(activity, token)
        return activity to ViewModelProvider(activity.navController.currentBackStackEntry!!)[TvHomeViewModel::class.java]
    }

    private fun start(): TvMainActivity = startTv().also { controller = it }.get()

    @Test
    fun homeShowsTheBackendsRows() {
        val (activity, home) = pairedHome()
        waitUntil { home.homeFeed.value.isNotEmpty() && "Top 10 Filmes" in Screen.texts(activity) }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Olá, demo" in texts && "Destaques" in texts)
        // The demo account's catalogue, grouped by its categories, and the backend's top 10.
        assertTrue(home.moviesByCategory.value.keys.toString(), "Outros" !in home.moviesByCategory.value.keys)
        assertEquals(home.movieCategoryFilters.value.first(), "Todos")
        assertTrue(home.top10Movies.value.isNotEmpty() && home.allChannels.value.isNotEmpty())
    }

    @Test
    fun aMovieResumesFromItsDetailAndPlayingItToTheEndClearsItsProgress() {
        val (activity, _) = pairedHome()
        // An earlier session left the movie at 1s of the stand-in's 4-second stream.
        WatchProgressManager(activity).saveMovieProgress(205, "Cartas de Teste", null, 1000, 4000)
        activity.navController.navigate("tv_movie/205")
        waitUntil { "Continuar" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Continuar"))
        waitUntil { route(activity)!!.startsWith("tv_player") }
        assertEquals("1000", activity.navController.currentBackStackEntry!!.arguments!!.get("position").toString())
        waitUntil { "00:04 / 00:04" in Screen.texts(activity) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the detail, finished: only Assistir is left.
        waitUntil { route(activity)!!.startsWith("tv_movie") && "Assistir" in Screen.texts(activity) }
        assertTrue("Continuar" !in Screen.texts(activity))
        assertEquals(null, WatchProgressManager(activity).getMovieProgress(205))
    }

    @Test
    fun aSeriesInContinueWatchingPlaysItsEpisodeFromThePosition() {
        val (activity, home) = pairedHome()
        WatchProgressManager(activity).saveEpisodeProgress(30122, 301, "Hospital de Exemplo", 2, 2, "Emergência Fictícia", null, 1500, 4000)
        // The home reads continue watching again when it resumes.
        controller!!.pause().resume()
        waitUntil { "Hospital de Exemplo T2E2" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Hospital de Exemplo T2E2"))
        waitUntil { route(activity)!!.startsWith("tv_player") }
        val args = activity.navController.currentBackStackEntry!!.arguments!!
        assertEquals("episode 30122 1500", "${args.getString("type")} ${args.get("id")} ${args.getString("position")}")
    }

    @Test
    fun theSeriesCategoryChosenOnTheHomeIsKeptAfterARestart() {
        val (activity, home) = pairedHome()
        waitUntil { "Séries de Drama (exemplo)" in home.seriesCategoryFilters.value }
        // The chips are below the rows: the remote's DOWN key goes down to them.
        val down = { text: String -> repeat(40) { if (text !in Screen.texts(activity)) Screen.key(activity, KeyEvent.KEYCODE_DPAD_DOWN) } }
        down("Séries de Drama (exemplo)")
        assertTrue(Screen.tap(activity, "Séries de Drama (exemplo)"))
        down("Séries: Séries de Drama (exemplo)")
        assertTrue("[Séries de Drama (exemplo)]" in Screen.texts(activity) && "Séries: Séries de Comédia (exemplo)" !in Screen.texts(activity))
        // A new start of the TV app (a new view model) begins with that category.
        close()
        val again = start()
        waitUntil { again.navController != null }
        val restarted = ViewModelProvider(again.navController.currentBackStackEntry!!)[TvHomeViewModel::class.java]
        assertTrue(restarted !== home)
        assertEquals("Séries de Drama (exemplo)", restarted.selectedSeriesCategory.value)
    }

    @Test
    fun aNonDemoAccountsTvGetsTheCatalogueNotTheDemoLists() {
        TestBackend.url
        val account = http("auth.php?action=register", """{"username":"tv_conta","email":"tv_conta@exemplo.com","password":"segredo123"}""").getJSONObject("data")
        val (_, home) = pairedHome(account.getString("token"))
        waitUntil { !home.isLoading.value && home.trendingMovies.value.isNotEmpty() }
        // The catalogue's best rated lead the trending row (the demo list starts with its first movie).
        assertEquals("Cartas de Teste", home.trendingMovies.value.first().name)
    }
}
