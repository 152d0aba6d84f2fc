/*
 * Holds the support screen's state in two flows: uiState for the tickets, the open ticket's
 * messages and ticket creation, and _uiState for the result of a rating. Each network action
 * launches in viewModelScope, sets isLoading or isSending and clears the error. It then calls
 * apiService with a bearer header read fresh from AuthRepository and copies either the data or an
 * error text into uiState. Any exception ends in fail. A successful reply reopens the ticket to
 * refresh its messages, and onRatingSubmitted publishes the rated id and reloads the list.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.SupportCategory
import flix.gratis.data.models.SupportTicket
import flix.gratis.data.models.TicketDetail
import flix.gratis.data.models.TicketMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/** The support screen's view model; the ticket rating's code calls it RatingViewModel. */
typealias RatingViewModel = SupportViewModel

/**
 * Support (support.php): categories, the ticket list with its
 * unread count, a ticket's chat, create, reply, and the rating of a closed ticket
 * (RatingViewModel.kt's submitRating, then onRatingSubmitted).
 */
class SupportViewModel(application: Application) : AndroidViewModel(application), SelectionViewModel {
    val apiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, application.applicationContext)
    val uiState = StateFactory.create(SupportUiState())
    /**
     * The rating state, which the screen collects as its rating; reset restores the defaults, with
     * result null.
     */
    val _uiState = MutableStateFlow(RatingUiState())

    val state get() = uiState
    val api get() = apiService

    /**
     * getAuthToken suspends, so the header is built inside each call's coroutine and uses the
     * token current at that moment.
     */
    private suspend fun bearer(): String = "Bearer ${authRepository.getAuthToken() ?: ""}"

    /**
     * createTicket and replyTicket send their form fields as text/plain request bodies.
     */
    private fun text(value: String) = value.toRequestBody("text/plain".toMediaType())

    /** A call that failed: a refusal shows the server's own text (its error body), anything else the connection's error. */
    private fun fail(e: Exception) {
        val connection = "Erro de conexão: ${e.message}"
        // Clears both isLoading and isSending because any of the four calls can end here. Example:
        // a non-HTTP exception with message "timeout" shows "Erro de conexão: timeout".
        uiState.value = uiState.value.copy(isLoading = false, isSending = false, error = (e as? HttpException)?.serverError(connection) ?: connection)
    }

    /** Loads the ticket list and the unread total; a created ticket's protocol stays for the list's first load after it only. */
    fun reload() {
        viewModelScope.launch {
            // The protocol survives this reload only while ticketCreated is set. Example:
            // createTicket stores protocol P with ticketCreated true; the next reload keeps P and
            // clears the flag; the reload after that finds the flag false and drops P.
            val created = uiState.value.createdProtocol.takeIf { uiState.value.ticketCreated }
            uiState.value = uiState.value.copy(isLoading = true, error = null, ticketCreated = false, createdProtocol = created)
            try {
                val response = apiService.getTickets(bearer())
                val data = response.data
                // Needs both success and data; a success with no data takes the error branch.
                uiState.value = if (response.success && data != null) {
                    uiState.value.copy(isLoading = false, tickets = data.tickets, unreadCount = data.unreadTotal)
                } else {
                    uiState.value.copy(isLoading = false, error = response.error ?: "Erro ao carregar tickets")
                }
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** The list's ticket at [index] opens. */
    override fun select(index: Int) = openTicket(uiState.value.tickets[index].id)

    fun openTicket(ticketId: Int) {
        viewModelScope.launch {
            // currentTicket and messages are not cleared, so the previous ticket stays shown while
            // this loads and also after a failure.
            uiState.value = uiState.value.copy(isLoading = true, error = null)
            try {
                val response = apiService.getTicketDetails(bearer(), ticketId)
                val data = response.data
                uiState.value = if (response.success && data != null) {
                    uiState.value.copy(isLoading = false, currentTicket = data.ticket, messages = data.messages)
                } else {
                    uiState.value.copy(isLoading = false, error = response.error ?: "Erro ao carregar ticket")
                }
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    fun createTicket(category: String, subject: String, message: String) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isSending = true, error = null)
            try {
                val response = apiService.createTicket(bearer(), text(category), text(subject), text(message))
                uiState.value = if (response.success) {
                    // Any success sets ticketCreated, even when no protocol came back.
                    uiState.value.copy(isSending = false, ticketCreated = true, createdProtocol = response.data?.protocol)
                } else {
                    uiState.value.copy(isSending = false, error = response.error ?: "Erro ao criar ticket")
                }
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    fun reply(message: String) {
        // Both checks run before launching: with no open ticket, or an empty or whitespace-only
        // message, nothing is sent and the state does not change.
        val ticket = uiState.value.currentTicket ?: return
        if (message.isBlank()) return
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isSending = true, error = null)
            try {
                val response = apiService.replyTicket(bearer(), text(ticket.id.toString()), text(message))
                uiState.value = uiState.value.copy(isSending = false, error = if (response.success) null else response.error ?: "Erro ao enviar mensagem")
                // openTicket launches its own coroutine to fetch the new messages; their change
                // also restarts the screen's scroll effect.
                if (response.success) openTicket(ticket.id)
            } catch (e: Exception) {
                fail(e)
            }
        }
    }

    /** After a rating: the result the rating screen waits for, and the list again. */
    fun onRatingSubmitted(ticketId: Int) {
        // MutableStateFlow drops a value equal to the current one, so rating the same ticket twice
        // in a row without reset emits no new result.
        _uiState.value = _uiState.value.copy(result = ticketId)
        reload()
    }

    fun reset() {
        _uiState.value = RatingUiState()
    }
}

data class SupportUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val categories: List<SupportCategory> = emptyList(),
    val warningMessage: String? = null,
    val tickets: List<SupportTicket> = emptyList(),
    val unreadCount: Int = 0,
    val currentTicket: TicketDetail? = null,
    val messages: List<TicketMessage> = emptyList(),
    val successMessage: String? = null,
    val isSending: Boolean = false,
    val ticketCreated: Boolean = false,
    val createdProtocol: String? = null,
    val reports: List<Any>? = null
) {
    companion object {
        /** copy$default: a set bit in mask keeps that field's current value (bit 0 is isLoading). */
        @JvmStatic
        fun copyOf(
            s: SupportUiState, isLoading: Boolean, error: String?, categories: List<SupportCategory>?, warningMessage: String?,
            tickets: List<SupportTicket>?, unreadCount: Int, currentTicket: TicketDetail?, messages: List<TicketMessage>?,
            successMessage: String?, isSending: Boolean, ticketCreated: Boolean, createdProtocol: String?, reports: List<Any>?, mask: Int
        ): SupportUiState {
            // Example: mask 512 (bit 9) keeps isSending and takes every other field from the
            // arguments; a null list argument on a cleared bit becomes an empty list.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return s.copy(
                isLoading = if (keep(0)) s.isLoading else isLoading,
                error = if (keep(1)) s.error else error,
                categories = if (keep(2)) s.categories else categories.orEmpty(),
                warningMessage = if (keep(3)) s.warningMessage else warningMessage,
                tickets = if (keep(4)) s.tickets else tickets.orEmpty(),
                unreadCount = if (keep(5)) s.unreadCount else unreadCount,
                currentTicket = if (keep(6)) s.currentTicket else currentTicket,
                messages = if (keep(7)) s.messages else messages.orEmpty(),
                successMessage = if (keep(8)) s.successMessage else successMessage,
                isSending = if (keep(9)) s.isSending else isSending,
                ticketCreated = if (keep(10)) s.ticketCreated else ticketCreated,
                createdProtocol = if (keep(11)) s.createdProtocol else createdProtocol,
                reports = if (keep(12)) s.reports else reports
            )
        }
    }
}

/** The rating of a closed ticket; result is the rated ticket's id once the backend took it. */
data class RatingUiState(
    val isSubmitting: Boolean = false,
    val errorMessage: String? = null,
    val ratingSubmitted: Boolean = false,
    val result: Int? = null,
    /** The rated entries a list shows. */
    val entries: List<Any?> = emptyList()
)
