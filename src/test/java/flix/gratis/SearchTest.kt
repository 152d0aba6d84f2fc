/*
 * Tests the search screen opened from the home. The search helper starts MainActivity, waits for
 * the empty-query tip and types the query. Each test then submits it, picks a suggestion or waits
 * for the no-result message.
 */
package flix.gratis

import android.app.Activity
import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /** Opens the search, where the empty query shows the tip, and types [query]. */
    private fun search(query: String): Activity {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Buscar")
        waitFor(activity, "Filmes e séries", "Dica de pesquisa")
        Screen.type(activity, query)
        return activity
    }

    @Test
    fun aSubmittedSearchShowsItsResultsAndOneOpens() {
        // A partial word, so a match must come from a prefix of a title.
        val activity = search("persegui")
        Screen.tap(activity, "Pesquisar")
        waitFor(activity, "Filmes", "Perseguição de Teste")
        Screen.tap(activity, "Perseguição de Teste")
        waitFor(activity, "Assistir")
    }

    @Test
    fun aPickedSuggestionShowsItsResultsAndAnEmptiedQueryClearsThem() {
        val activity = search("teste")
        waitFor(activity, "Cartas de Teste", "República de Teste")
        Screen.tap(activity, "República de Teste")
        waitFor(activity, "Séries")
        // Picking one suggestion leaves out the other result the same query had offered.
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).none { "Cartas de Teste" in it })
        // Emptying the query must bring back the tip and drop the previous results.
        Screen.type(activity, "")
        waitFor(activity, "Dica de pesquisa")
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).none { "República de Teste" in it })
    }

    @Test
    fun searchWithNoResultSaysSo() {
        val activity = search("zzzz")
        waitFor(activity, "Nenhum resultado para \"zzzz\"")
    }
}
