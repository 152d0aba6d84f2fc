/*
 * Opens the Filmes, Séries and Favoritos lists from MainActivity's home and checks that category
 * headings and titles appear in order. open builds a new activity for each call, taps the given
 * button and returns the screen text once every expected string is shown. ordered compares the
 * first positions of the given strings. The favourites test logs in through AuthRepository and
 * follows series through EpisodeRepository before opening the list. It unfollows and logs out in a
 * finally block, so the account's follows are removed even when a check fails.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AuthRepository
import unnamed.EpisodeRepository

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun texts(activity: Activity) = Screen.texts(activity)

    /** Opens a list from the home and waits until it shows [expected] in this order. */
    private fun open(button: String, vararg expected: String): List<String> {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil({ texts(activity).toString() }) { texts(activity).any { "Início" in it } }
        Screen.tap(activity, button)
        waitUntil({ texts(activity).toString() }) { expected.all { e -> texts(activity).any { e in it } } }
        return texts(activity)
    }

    /**
     * Each item maps to the index of the first text containing it. The result is true only if
     * every item was found and the indices never go down. For example, [2, 5, 9] passes, while [2,
     * 9, 5] and [-1, 3] fail.
     */
    private fun List<String>.ordered(vararg items: String) = items.map { item -> indexOfFirst { item in it } }.let { it == it.sorted() && -1 !in it }

    @Test
    fun moviesAreListedByCategory() {
        val shown = open("Filmes", "Ação (exemplo)", "Comédia (exemplo)")
        assertTrue(shown.toString(), shown.ordered("Ação (exemplo)", "Perseguição de Teste", "O Resgate Fictício", "Comédia (exemplo)", "Férias de Exemplo"))
    }

    @Test
    fun seriesAreListedByCategory() {
        val shown = open("Séries", "Séries de Drama (exemplo)", "Séries de Comédia (exemplo)")
        assertTrue(shown.toString(), shown.ordered("Séries de Drama (exemplo)", "Hospital de Exemplo", "Detetive Amostra", "Séries de Comédia (exemplo)", "República de Teste"))
    }

    @Test
    fun followedSeriesAreTheFavorites() {
        // The stand-in first: ApiClient reads its address at its first use.
        TestBackend.url
        // Both repositories share the service, so the series calls run under this login.
        val auth = AuthRepository(ApiClient.apiService, app)
        val series = EpisodeRepository(ApiClient.apiService, auth)
        assertTrue(call { auth.login("demo", "demo1234") }.isSuccess)
        try {
            // getOrThrow fails the test here if following fails, before any list is opened.
            call { series.followSeries(301, "Hospital de Exemplo", null, 0, 0) }.getOrThrow()
            call { series.followSeries(303, "Detetive Amostra", null, 0, 0) }.getOrThrow()
            open("Favoritos", "Hospital de Exemplo", "Detetive Amostra")
            call { series.unfollowSeries(303) }.getOrThrow()
            // After 303 is unfollowed, only 301 is expected in the new list.
            val shown = open("Favoritos", "Hospital de Exemplo")
            assertTrue(shown.toString(), shown.none { "Detetive Amostra" in it })
        } finally {
            // These results are not unwrapped, so a failing cleanup call cannot replace the test's
            // own failure.
            call { series.unfollowSeries(301) }
            call { auth.logout() }
        }
    }
}
