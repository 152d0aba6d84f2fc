package flix.gratis

import android.app.Activity
import flix.gratis.data.api.TestBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private fun search(query: String): Activity {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Buscar")
        waitFor(activity, "Filmes e séries")
        Screen.type(activity, query)
        return activity
    }

    @Test
    fun searchFindsAnItemByPartOfItsNameAndOpensIt() {
        val activity = search("persegui")
        waitFor(activity, "Perseguição de Teste")
        Screen.tap(activity, "Perseguição de Teste")
        waitFor(activity, "Assistir")
    }

    @Test
    fun searchWithNoResultSaysSo() {
        val activity = search("zzzz")
        waitFor(activity, "Nenhum resultado para \"zzzz\"")
    }
}
