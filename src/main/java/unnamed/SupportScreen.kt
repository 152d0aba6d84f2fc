/*
 * Runs the whole support flow in one composable that switches on a remembered view name: a ticket
 * list, a two-step create form and a ticket's chat. It reads two flows from SupportViewModel, the
 * support state and the rating state, and sends each action back to the view model. Effects keyed
 * on view-model fields react to a created ticket and to a rating result. Remembered local state
 * holds the chosen category, which step of the form shows and the form's text, so the view model
 * only receives finished input.
 */
@file:JvmName("SupportScreen")

package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import flix.gratis.data.models.CreateTicketResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The new-ticket form's hint: the required fields and their least lengths. */
private val formHint = composableLambdaInstance(-1026443520, false, ScreenContentLambda2(29))

/**
 * Support: the tickets with their unread count (Novo chamado opens the form, a ticket its chat), a new ticket (its
 * category, then subject and message), a ticket's chat (scrolled to its last message) with reply and, once support
 * answered, its rating (submitRating); the created ticket shows on the list once, after it is created.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun supportScreen(onBack: () -> Unit, modifier: Modifier?) {
    val viewModel: SupportViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    val rating by viewModel._uiState.collectAsState()
    // Holds "list", "create" or "detail"; the when below treats any other value as the list.
    val currentView = remember { mutableStateOf<Any?>("list") }
    val showCreateTicket = remember { mutableStateOf<Any?>(null) }
    val showCategories = remember { mutableStateOf<Any?>(true) }
    // The SideEffect below refreshes this after every composition, so code holding this state
    // object reads the latest rating state, not the one captured when it was made.
    val ratingState = remember { mutableStateOf(rating) }
    SideEffect { ratingState.value = rating }
    val openedTicket = remember { mutableIntStateOf(-1) }
    val chat = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Kept across recreation and cleared only by the Novo chamado button, so a failed send keeps
    // what was typed.
    var subject by rememberSaveable { mutableStateOf("") }
    var message by rememberSaveable { mutableStateOf("") }

    // Keyed on the view model, so the list loads once per view-model instance rather than on each
    // recomposition or view change.
    LaunchedEffect(viewModel) {
        viewModel.reload()
        MultiTaskSuspendLambda(viewModel, 11).invoke(this)
    }
    // Restarts whenever onRatingSubmitted stores a new ticket id in result; the same id twice is
    // an equal value, so the flow does not emit and this does not rerun.
    LaunchedEffect(rating.result) { runLambda(SwitchableSuspendLambda(viewModel, ratingState, currentView as MutableState<String>, null)) }
    LaunchedEffect(state.ticketCreated) {
        // Acts only on the change to true; reload sets ticketCreated back to false, so a later
        // reload does not fire this again.
        if (state.ticketCreated) UiActionLambda(currentView, viewModel, onBack, 8).invoke()
    }

    AccountScreen(modifier, "Suporte") {
        TextButton(UiActionLambda(currentView, viewModel, onBack, 8)::invoke) { Text("Voltar", color = ColorPalette.textSecondary) }
        AccountMessage(state.error ?: rating.errorMessage)
        when (currentView.value) {
            "create" -> if (showCategories.value == true) {
                state.warningMessage?.let { Text(it, color = ColorPalette.accent) }
                Text("Escolha o assunto", color = ColorPalette.textPrimary)
                for (category in state.categories) {
                    TextButton(UiActionLambda(category, showCreateTicket, showCategories)::invoke) { ScreenContentLambda(category, 15)(null, null) }
                }
            } else {
                AccountField(subject, { subject = it }, "Assunto")
                AccountField(message, { message = it }, "Mensagem")
                formHint(this, currentComposer, 0)
                // createTicket casts showCreateTicket.value to String, so this form must only show
                // after a category has been stored there; a null makes that cast throw.
                AccountButton(state.isSending, { viewModel.createTicket(showCreateTicket.value as String, subject, message) }) { Text("Enviar chamado") }
            }
            "detail" -> {
                val ticket = state.currentTicket
                if (ticket != null) {
                    Text("${ticket.protocol} · ${ticket.subject} · ${ticket.statusLabel}", color = ColorPalette.textPrimary)
                    if (ticket.canRate) {
                        Text("Avalie o atendimento", color = ColorPalette.textPrimary)
                        Row {
                            // Five buttons score 1 to 5; submitRating runs in the screen's scope,
                            // so leaving the screen cancels a rating still in flight.
                            for (score in 1..5) TextButton({ scope.launch { viewModel.submitRating(ticket.id, score) } }) { Text("$score★", color = ColorPalette.accent) }
                        }
                    }
                    // The reply field keeps its own text, new for each ticket opened.
                    if (ticket.canReply) key(ticket.id) { ScreenContentLambda({ text: String -> viewModel.reply(text) }, 14)(null, null) }
                }
                // Each time a ticket's chat shows, once its list has laid out the messages (its last layout may be of an
                // earlier list), kind 23 scrolls it to the last one.
                LaunchedEffect(state.messages) {
                    // first suspends until the counts match; if the messages change before that,
                    // the effect restarts and the old wait is cancelled. Example: a reply takes 4
                    // messages to 5, so this waits for a count of 5.
                    snapshotFlow { chat.layoutInfo.totalItemsCount }.first { it == state.messages.size }
                    AppCoroutineBody(state.messages, chat, 23).invoke(this)
                }
                // Capped at 360 dp so the chat scrolls inside its own list; chat is the state the
                // effect above scrolls.
                LazyColumn(Modifier.heightIn(max = 360.dp), chat) { items(state.messages) { m -> ScreenContentLambda(m, 13)(null, null) } }
            }
            else -> {
                state.createdProtocol?.let { ScreenContentLambda(CreateTicketResponse(it), 16)(null, null) }
                // Example: unreadCount 3 shows "3 mensagens não lidas"; 0 shows the
                // no-new-messages text.
                Text(if (state.unreadCount > 0) "${state.unreadCount} mensagens não lidas" else "Nenhuma mensagem nova", color = ColorPalette.textSecondary)
                AccountButton(false, {
                    // Clears the previous form and goes back to the category step before the view
                    // changes.
                    subject = ""
                    message = ""
                    showCategories.value = true
                    StateUpdateAction(7, currentView).invoke()
                }) { Text("Novo chamado") }
                state.tickets.forEachIndexed { index, ticket ->
                    TextButton({ MediaListLambda(viewModel, openedTicket, currentView, 8).invoke(index) }) {
                        Text(
                            "${ticket.protocol} · ${ticket.subject} · ${ticket.statusLabel}" + if (ticket.unreadCount > 0) " (${ticket.unreadCount})" else "",
                            color = ColorPalette.textPrimary
                        )
                    }
                }
            }
        }
    }
}
