/*
 * Opens the live TV list from a new MainActivity's home and checks that each category heading
 * comes before its channels and before the next heading. open touches TestBackend.url first, waits
 * for Início and taps the given button.
 */
package flix.gratis

import android.app.Activity
import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveTvTest {

    private fun open(button: String): Activity {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, button)
        return activity
    }

    @Test
    fun channelsAreListedByCategory() {
        val activity = open("TV ao Vivo")
        waitFor(activity, "Notícias (exemplo)", "Esportes (exemplo)")
        val shown = Screen.texts(activity)
        // Each string maps to the index of the first text containing it. order equals
        // order.sorted() only when those indices ascend.
        val order = listOf("Notícias (exemplo)", "Canal Teste Notícias", "Canal Teste 24h", "Esportes (exemplo)", "Esporte Exemplo").map { t -> shown.indexOfFirst { t in it } }
        assertEquals(shown.toString(), order.sorted(), order)
    }
}
