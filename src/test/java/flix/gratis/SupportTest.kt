/*
 * Robolectric tests of the phone app's support screen, run against the local backend process. Each
 * test registers and logs in its own user through AuthRepository. It then drives MainActivity by
 * tapping and typing on the screen, and in the first test checks the result by reading tickets
 * back through ApiClient.apiService with the stored token. openSupport stores the activity
 * controller in a field, and close() later tears that activity down and clears the stored login,
 * so the next test starts logged out.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.AuthRepository
import unnamed.SupportViewModel

/** Support tickets. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the test that
     * is running.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openSupport; it stays null in a test that never opens the screen, and the ?. chain in
     * close() then skips teardown.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // Pause, stop and destroy run in lifecycle order before the login data is cleared.
        controller?.pause()?.stop()?.destroy()
        // Each test logs in its own user: none leaves its session to the next.
        call { AuthRepository(ApiClient.apiService, app).clearAuthData() }
        Screen.settle()
    }

    /**
     * One backend process serves the whole JVM, so users made here persist across tests; each test
     * passes a different name so that register does not collide. The 15-second timeout makes a
     * stalled backend fail the test with a timeout instead of blocking it forever.
     */
    private fun loggedIn(user: String) {
        // Reading the lazy url starts the backend on first use and sets ApiClient's base-URL
        // property, so it has to come before ApiClient.apiService is touched.
        TestBackend.url
        val repository = AuthRepository(ApiClient.apiService, app)
        runBlocking { withTimeout(15_000) { repository.register(user, "$user@exemplo.com", "segredo123"); repository.login(user, "segredo123", "celular-$user") } }
    }

    @Test
    fun opensATicketChatsAndRatesIt() {
        loggedIn("joana_suporte")
        // The earlier ticket is created through the view model, not the screen, so the list
        // already holds it when the support screen opens.
        val earlier = SupportViewModel(app)
        earlier.createTicket("playback", "Legenda atrasada", "A legenda vem dois segundos depois")
        waitUntil { earlier.uiState.value.ticketCreated }
        val activity = openSupport()
        Screen.tap(activity, "Novo chamado")
        waitFor(activity, "Escolha o assunto")
        // This takes the text right after the "Escolha o assunto" heading in the screen's text
        // list, which is the first option whatever its label.
        val category = Screen.texts(activity).let { it[it.indexOfFirst { t -> "Escolha o assunto" in t } + 1] }
        Screen.tap(activity, category)
        // These validation hints are expected before any field is filled.
        waitFor(activity, "* Campos obrigatórios", "Assunto: mínimo 5 caracteres", "Descrição: mínimo 20 caracteres")
        Screen.tap(activity, "Assunto")
        // "Vídeo trava" has 11 characters, over the 5-character minimum shown above.
        Screen.type(activity, "Vídeo trava")
        Screen.tap(activity, "Mensagem")
        // "O filme para no meio" has exactly 20 characters, the description minimum.
        Screen.type(activity, "O filme para no meio")
        Screen.tap(activity, "Enviar chamado")
        waitFor(activity, "Seu ticket foi criado com sucesso!", "Vídeo trava")
        // The earlier ticket's reply starts empty (not the new ticket's text) and is stored on it.
        Screen.tap(activity, "Legenda atrasada")
        waitFor(activity, "A legenda vem dois segundos depois", "Digite sua mensagem")
        // The chat's input must not carry the text just typed for the new ticket.
        assertTrue(Screen.texts(activity).none { "O filme para no meio" in it })
        Screen.type(activity, "Ainda acontece")
        Screen.tap(activity, "Enviar")
        waitFor(activity, "Ainda acontece")
        // Rating returns to the list, and the assertion at the end expects this ticket's status to
        // be "closed".
        Screen.tap(activity, "5★")
        waitFor(activity, "Novo chamado")
        // The created ticket's text was for the list's view right after it only.
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).none { "Seu ticket foi criado com sucesso!" in it } }
        val token = "Bearer " + call { AuthRepository(ApiClient.apiService, app).getAuthToken() }
        // The list is read once; said() looks a ticket up by subject and throws
        // NoSuchElementException if no ticket has it.
        val tickets = call { ApiClient.apiService.getTickets(token) }.data!!.tickets
        fun said(subject: String) =
            call { ApiClient.apiService.getTicketDetails(token, tickets.first { it.subject == subject }.id) }.data!!.messages.map { it.message }
        assertTrue("Ainda acontece" in said("Legenda atrasada"))
        assertFalse("Ainda acontece" in said("Vídeo trava"))
        assertEquals("closed", tickets.first { it.subject == "Legenda atrasada" }.status)
    }

    /** The support screen of the user logged in. */
    private fun openSupport(): MainActivity {
        // The controller is stored through also before setup(), so close() can tear the activity
        // down even if setup or the navigation after it fails.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Perfil")
        waitFor(activity, "Suporte")
        Screen.tap(activity, "Suporte")
        waitFor(activity, "Novo chamado")
        return activity
    }

    /**
     * The ticket and its six replies are created through the API before the screen opens. The
     * check then runs twice, leaving the chat with Voltar in between, so it holds on every opening
     * and not just the first.
     */
    @Test
    fun aTicketsChatOpensOnItsLastMessageEachTimeItShows() {
        loggedIn("rui_conversa")
        val token = "Bearer " + call { AuthRepository(ApiClient.apiService, app).getAuthToken() }
        // Wraps a string as a text/plain request body, the form that createTicket and replyTicket
        // take.
        fun text(value: String) = value.toRequestBody("text/plain".toMediaType())
        call { ApiClient.apiService.createTicket(token, text("playback"), text("Tela preta"), text("O canal fica com a tela preta")) }
        // single() holds because this user is new and has exactly one ticket.
        val id = call { ApiClient.apiService.getTickets(token) }.data!!.tickets.single().id
        for (n in 1..6) call { ApiClient.apiService.replyTicket(token, text(id.toString()), text("Ainda preta, tentativa $n")) }
        val activity = openSupport()
        repeat(2) {
            waitFor(activity, "Tela preta")
            Screen.tap(activity, "Tela preta")
            waitUntil({ Screen.texts(activity, visibleOnly = true).toString() }) {
                "Ainda preta, tentativa 6" in Screen.texts(activity, visibleOnly = true)
            }
            // With the chat at its last message, the first message, posted before all six replies,
            // must be scrolled out of view.
            assertFalse("O canal fica com a tela preta" in Screen.texts(activity, visibleOnly = true))
            Screen.tap(activity, "Voltar")
        }
    }

    /**
     * The ticket is sent with subject and message left empty, and the screen must show the refusal
     * text.
     */
    @Test
    fun aTicketTheBackendRefusesShowsItsText() {
        loggedIn("lia_vazia")
        val activity = openSupport()
        Screen.tap(activity, "Novo chamado")
        waitFor(activity, "Escolha o assunto")
        Screen.tap(activity, "Reprodução")
        waitFor(activity, "Enviar chamado")
        Screen.tap(activity, "Enviar chamado")
        waitFor(activity, "Assunto e mensagem são obrigatórios")
    }
}
