package flix.gratis

import android.app.Activity
import android.app.Application
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import flix.gratis.data.models.CreateOfflineReportRequest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.AuthRepository
import unnamed.SupportViewModel

/** Support tickets and content reports (issue 16). */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    private fun loggedIn(user: String) {
        TestBackend.url
        val repository = AuthRepository(ApiClient.apiService, app)
        runBlocking { withTimeout(15_000) { repository.register(user, "$user@exemplo.com", "segredo123"); repository.login(user, "segredo123", "celular-$user") } }
    }

    @Test
    fun opensATicketChatsAndRatesIt() {
        loggedIn("joana_suporte")
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Perfil")
        waitFor(activity, "Suporte")
        Screen.tap(activity, "Suporte")
        waitFor(activity, "Novo chamado")
        Screen.tap(activity, "Novo chamado")
        waitFor(activity, "Escolha o assunto")
        val category = Screen.texts(activity).let { it[it.indexOfFirst { t -> "Escolha o assunto" in t } + 1] }
        Screen.tap(activity, category)
        Screen.tap(activity, "Assunto")
        Screen.type(activity, "Vídeo trava")
        Screen.tap(activity, "Mensagem")
        Screen.type(activity, "O filme para no meio")
        Screen.tap(activity, "Enviar chamado")
        waitFor(activity, "Chamado criado: protocolo")
        waitFor(activity, "Vídeo trava")
        Screen.tap(activity, "Vídeo trava")
        waitFor(activity, "O filme para no meio")
        Screen.tap(activity, "Sua resposta")
        Screen.type(activity, "Ainda acontece")
        Screen.tap(activity, "Responder")
        waitFor(activity, "Ainda acontece")
        Screen.tap(activity, "5★")
        waitFor(activity, "Novo chamado")
        val viewModel = SupportViewModel(app)
        viewModel.reload()
        waitUntil { viewModel.uiState.value.tickets.isNotEmpty() }
        assertEquals("closed", viewModel.uiState.value.tickets.single().status)
    }

    @Test
    fun refusesAnEmptyMessage() {
        loggedIn("karina_vazio")
        val viewModel = SupportViewModel(app)
        viewModel.createTicket("tecnico", "Assunto", " ")
        assertEquals("Preencha o assunto e a mensagem", viewModel.uiState.value.error)
    }

    @Test
    fun sendsAndListsAContentReport() {
        loggedIn("lucas_relato")
        val viewModel = SupportViewModel(app)
        viewModel.createReport(CreateOfflineReportRequest("movie", 1, "Cartas de Teste", "audio", "Sem som"))
        waitUntil({ viewModel.uiState.value.toString() }) { viewModel.uiState.value.reports?.isNotEmpty() == true }
        assertEquals("Problema reportado", viewModel.uiState.value.successMessage)
    }
}
