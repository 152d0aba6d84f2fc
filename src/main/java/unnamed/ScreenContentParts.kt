@file:OptIn(kotlinx.coroutines.InternalForInheritanceCoroutinesApi::class)

package unnamed

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flix.gratis.data.models.TicketMessage
import flix.gratis.data.models.TrailerType
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines' flow collector as ScreenContentLambda's fold reads it: the collecting context. */
class SafeCollector<T>(@JvmField val collectContext: CoroutineContext)

/** kotlinx.coroutines' scope coroutine as that fold walks it: a Job and the handle to its parent. */
interface ScopeCoroutine<T> : Job {
    val parentHandle: ParentHandle?
}

class ParentHandle(val parent: Job?)

/** A section's title; the section's header. */

@Composable
fun DividerSectionHeader(title: String) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(title, color = ColorPalette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        HorizontalDivider(Modifier.padding(top = 6.dp), color = Outline)
    }
}

/** Click bodies bound to a receiver: kind 1 reloads the shorts feed with its filter. */
class ClickLambda(private val receiver: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = receiver as ShortsViewModel
        viewModel.loadTrailers(viewModel.uiState.value.type)
    }
}

/** The back button's click: closes the activity. */
fun FinishActivityAction(activity: Activity): () -> Unit = { activity.finish() }

object ShortsButtonContent {
    val icon: @Composable () -> Unit = { Icon(Icons.Filled.Refresh, contentDescription = "Atualizar", tint = ColorPalette.textPrimary) }
}

object ActivityButtonContent {
    val icon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = ColorPalette.textPrimary) }
}

/** A ticket's chat bubble: the user's messages on the right, support's on the left. */
@Composable
fun XAxisTickLabel(event: TicketMessage) {
    val mine = event.senderType == "user"
    Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp), contentAlignment = if (mine) Alignment.CenterEnd else Alignment.CenterStart) {
        Column(
            Modifier.widthIn(max = 280.dp)
                .background(if (mine) ColorPalette.Primary else ColorPalette.cardBackground, RoundedCornerShape(12.dp))
                .padding(10.dp)
        ) {
            Text(event.senderName, color = Outline, fontSize = 11.sp)
            Text(event.message, color = Neutral10, fontSize = 14.sp)
            Text(event.createdAt, color = Outline, fontSize = 10.sp)
        }
    }
}

/** A ticket's reply field; the send button hands on the text and clears it (blank text is not sent). */
@Suppress("UNCHECKED_CAST")
@Composable
fun TicketInputBar(onSend: Function1<*, *>) {
    val text = remember { mutableStateOf("") }
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(value = text.value, onValueChange = { text.value = it }, modifier = Modifier.weight(1f), placeholder = { Text("Digite sua mensagem") })
        IconButton(onClick = {
            if (text.value.isNotBlank()) {
                (onSend as (String) -> Unit)(text.value.trim())
                text.value = ""
            }
        }) { Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Enviar", tint = ColorPalette.Primary) }
    }
}

/** The model of the type tabs: the shorts feed's filter. */

/** Tabs of the trailer types (all, movies, series, reels); the selected one is the feed's filter. */
@Composable
fun TypeTab(viewModel: ShortsViewModel) {
    val state by viewModel.uiState.collectAsState()
    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        listOf(null to "Todos", TrailerType.MOVIE to "Filmes", TrailerType.SERIES to "Séries", TrailerType.REELS to "Reels").forEach { (type, label) ->
            TextTab(label, state.type == type) { viewModel.setFilter(type) }
        }
    }
}

@Composable
private fun TextTab(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        color = if (selected) ColorPalette.Primary else ColorPalette.TextSecondary,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        modifier = Modifier.padding(4.dp).clickable(onClick = onClick)
    )
}

/** The content lambdas' last branch: the palette's background (what it held is not known). */

@Composable
fun APlayer(config: ColorPalette) {
    Box(Modifier.fillMaxSize().background(config.background))
}
