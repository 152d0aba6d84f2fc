/*
 * Checks MainActivity's home against the catalogue served by TestBackend. It covers row ranking
 * and caps in HomeViewModel, the featured item's Assistir action and carousel, the notification
 * permission prompt and the Continue Assistindo row that WatchProgressManager feeds. Each test
 * opens the activity through openHome, which touches TestBackend.url first and waits for Início.
 * The test then reads either the screen text from Screen.texts or the HomeViewModel scoped to the
 * current back stack entry. The controller field lets close end the activity after every test.
 */
package flix.gratis

import android.Manifest
import android.app.Activity
import android.app.Application
import androidx.lifecycle.ViewModelProvider
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.api.TestBackend
import flix.gratis.data.models.Movie
import flix.gratis.data.watchprogress.WatchProgressManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AuthRepository
import unnamed.ConfigRepository
import unnamed.ContentStates
import unnamed.EpisodeRepository
import unnamed.FavoritesStore
import unnamed.HomeViewModel

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each access returns whatever ApiClient.apiService holds at that moment.
     */
    private val api: ApiService get() = ApiClient.apiService

    private var controller: ActivityController<MainActivity>? = null

    /** Ends the test's activity, so none of its frames run into the next test's set-up. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    private fun openHome(): Activity {
        // Evaluated only for its side effect, ahead of the activity's first request to the
        // backend.
        TestBackend.url
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        waitFor(activity, "Início")
        return activity
    }

    @Test
    fun homeRowsComeFromTheCatalogueRankedAndCapped() {
        val activity = openHome()
        waitFor(activity, "Top 10 Filmes")
        // The same catalogue is fetched directly here, so the expected orders can be computed in
        // the test.
        val movies = runBlocking { api.getMovies() }.data!!
        // This HomeViewModel is built by hand, apart from the one the screen uses, so its state
        // can be read and changed without the UI.
        val viewModel = HomeViewModel(ConfigRepository(app), AuthRepository(api, app), EpisodeRepository(api), ContentStates, WatchProgressManager(app), FavoritesStore(app))
        waitUntil { !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        // Popular is ordered by rating, descending. Recently added is ordered by id, descending.
        // Both are compared as id lists.
        assertEquals(movies.sortedByDescending { it.rating }.map { it.id }, state.popularMovies.map { it.id })
        assertEquals(movies.sortedByDescending { it.id }.map { it.id }, state.recentlyAddedMovies.map { it.id })
        assertTrue(state.featuredItem != null && state.top10Movies.isNotEmpty())
        // Each row keeps the 15 best of a larger catalogue.
        val many = (1..20).map { Movie(id = it, name = "Filme $it", rating = it.toFloat()) }
        // Only the movie list is filled. The other two lists are empty, so the popular row depends
        // on the movies alone.
        viewModel.updateHomeContent(emptyList<Any>(), many, emptyList())
        assertEquals((20 downTo 6).toList(), viewModel.uiState.value.popularMovies.map { it.id })
    }

    @Test
    fun theFeaturedAssistirPlaysAFeaturedMovieOrOpensAFeaturedSeries() {
        val activity = openHome() as MainActivity
        waitFor(activity, "Destaque")
        // Kept as a lambda so each call reads the entry that is current at that moment, before or
        // after navigation.
        val entry = { activity.navController!!.currentBackStackEntry!! }
        // The home picks its featured item at random: a movie plays under its name, a series opens its own page.
        val featured = ViewModelProvider(entry())[HomeViewModel::class.java].uiState.value.featuredItem!!
        Screen.tap(activity, "Assistir")
        val route = { entry().destination.route.orEmpty() }
        // A movie must lead to a "player/" route and a series to a "series_detail/" route.
        waitUntil(route) { route().startsWith(if (featured.type == "movie") "player/" else "series_detail/") }
        // A movie passes its name as the title argument. A series passes its id as seriesId.
        if (featured.type == "movie") assertEquals(featured.name, entry().arguments!!.getString("title"))
        else assertEquals(featured.id, entry().arguments!!.getInt("seriesId"))
    }

    @Test
    fun theFeaturedCarouselMovesOnAndTheCardsShowTheirRatings() {
        val activity = openHome() as MainActivity
        waitFor(activity, "Destaque")
        val state = ViewModelProvider(activity.navController!!.currentBackStackEntry!!)[HomeViewModel::class.java].uiState.value
        // The carousel's current title is the text immediately after the Destaque label in the
        // screen dump.
        val shown = { Screen.texts(activity).let { it[it.indexOf("Destaque") + 1] } }
        val first = shown()
        assertEquals(state.featuredItem!!.name, first)
        // Every 8 s the next of the featured items (AppCoroutineBody kind 27).
        val items = state.featuredItems.map { it.name }
        waitUntil({ shown() }) { shown() != first }
        // The next title wraps modulo the item count, capped at 10. For example, with 12 items and
        // the first at index 9, the next is index (9+1) % 10 = 0.
        assertEquals(items[(items.indexOf(first) + 1) % minOf(items.size, 10)], shown())
        // A movie card shows its rating (ScreenContentLambda kind 1).
        assertTrue(Screen.texts(activity).toString(), "%.1f".format(state.popularMovies.first().rating) in Screen.texts(activity))
    }

    @Test
    fun theHomeAsksForTheNotificationPermissionUntilAsked() {
        val activity = openHome()
        // Not granted (API 35): Permitir Notificações (ActionLambda kind 17) hides itself and asks for it.
        waitFor(activity, "Permitir Notificações")
        Screen.tap(activity, "Permitir Notificações")
        waitUntil({ Screen.texts(activity).toString() }) { "Permitir Notificações" !in Screen.texts(activity) }
        // The activity's shadow records the last permission request, which must hold
        // POST_NOTIFICATIONS and nothing else.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun aContinueWatchingMovieResumesInThePlayerAtItsPosition() {
        // Movie 202 is saved at 60 000 ms of 600 000 ms before the activity starts, so the home
        // shows it under Continue Assistindo.
        WatchProgressManager(app).saveMovieProgress(202, "Resgate Retomado", null, 60_000, 600_000)
        val activity = openHome() as MainActivity
        waitFor(activity, "Resgate Retomado")
        Screen.tap(activity, "Resgate Retomado")
        val entry = { activity.navController!!.currentBackStackEntry!! }
        waitUntil({ entry().destination.route.orEmpty() }) { entry().destination.route.orEmpty().startsWith("player/") }
        // Arguments are read with get and toString, so numeric types compare as text: movie, 202
        // and 60000.
        assertEquals(listOf("movie", "202", "60000"), listOf("type", "id", "position").map { entry().arguments!!.get(it)?.toString() })
    }

    @Test
    fun clearingContinueWatchingEmptiesItWithAMessage() {
        val progress = WatchProgressManager(app)
        // Saved before the home opens, so the row exists for Limpar to clear.
        progress.saveMovieProgress(201, "Perseguição de Teste", null, 60_000, 600_000)
        val activity = openHome()
        waitFor(activity, "Continue Assistindo")
        Screen.tap(activity, "Limpar")
        waitFor(activity, "Histórico de continuar assistindo limpo")
        // The store and the screen must both be cleared, not just the row hidden.
        assertTrue(progress.continueWatchingMovies.isEmpty())
        assertTrue(Screen.texts(activity).none { "Continue Assistindo" in it })
    }
}
