/*
 * One Robolectric test of the TV guide, opened from MainActivity's home screen with no login. It
 * checks the first channel's programmes, the live badge and progress, and a reminder that is set
 * and then removed.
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
class TvGuideTest {

    @Test
    fun guideShowsProgrammesAndSetsAndRemovesAReminder() {
        // Reading the url starts the backend and sets ApiClient's base URL before the activity
        // makes its first request.
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Guia de TV")
        // The first channel's programmes, in turn.
        waitFor(activity, "Canal Teste 24h", "Jornal da Manhã (exemplo)", "Giro de Notícias (exemplo)", "Entrevista de Teste")
        // The one on air has its badge and progress.
        waitFor(activity, "AO VIVO", "% concluído")
        Screen.tap(activity, "Lembrar")
        waitFor(activity, "Remover lembrete", "Lembrete criado para ")
        Screen.tap(activity, "Remover lembrete")
        waitFor(activity, "Lembrete removido")
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).none { "Remover lembrete" in it } }
        // The texts passed as the message show what the screen held if "Remover lembrete" is still
        // there.
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).none { "Remover lembrete" in it })
    }
}
