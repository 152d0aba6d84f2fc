/*
 * Draws the live TV channel list, the TV guide and each programme row of the guide. LiveTvScreen
 * and TvGuideScreen both get LiveTvViewModel from viewModel(), call load once per model instance
 * and collect its flows. The guide also loads the EPG whenever the selected channel changes.
 * EpgItemLambda draws one programme: it reads the same model's selected channel and
 * EpgReminderViewModel's reminders to decide whether the bell is set. clock turns epoch seconds
 * into the card's HH:mm times.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import flix.gratis.data.models.Channel
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.EpgItem
import flix.gratis.data.api.TvProgram
import androidx.compose.foundation.layout.Box
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A Unix time in seconds as HH:mm. */
internal fun clock(seconds: Long?): String =
    if (seconds == null) "--:--" else SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(seconds * 1000))

/**
 * A programme of a channel's EPG list as a TvProgramCard: title, times, the on-air badge and
 * progress, and for one to come the reminder bell (set, or remove the one set); marked when it is
 * the selected one.
 */
class EpgItemLambda(private val items: List<*>, private val selected: EpgItem?, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) {
        val item = items[index] as EpgItem
        // Without a selected channel the row draws nothing.
        val channel = viewModel<LiveTvViewModel>().selected.collectAsState().value ?: return
        val reminders: EpgReminderViewModel = viewModel()
        val state by reminders.uiState.collectAsState()
        val start = item.startTimestamp ?: 0L
        val stop = item.stopTimestamp ?: 0L
        // A programme without an id gets one built from the channel id and the start time. For
        // example, channel 7 starting at 1700000000 becomes "7-1700000000", and the reminder match
        // below compares that id.
        val program = TvProgram(item.title.orEmpty(), start, stop, item.id ?: "${channel.id}-$start")
        val set = state.reminders.any { it.channelIdInt == channel.id && it.programIdStr == program.id }
        val now = System.currentTimeMillis() / 1000
        // This is the percentage elapsed. For example, start 1000, stop 2000 and now 1500 give
        // 50f. A zero or negative span gives 0f, so there is no division by zero.
        val progress = if (program.is_live() && stop > start) (now - start) * 100f / (stop - start) else 0f
        // The lambda captures set from this composition, so a tap removes the reminder already set
        // or adds a new one.
        val toggle = { channelId: Int, channelName: String, p: TvProgram ->
            if (set) reminders.removeReminder(channelId, p) else reminders.setReminder(channelId, channelName, p)
        }
        // Only the programme equal to the selected one gets a tinted background; every other row
        // is transparent.
        val mark = if (item == selected) Color(0xFF3A1F1F) else Color.Transparent
        Box(Modifier.fillMaxWidth().background(mark).padding(horizontal = 4.dp)) {
            TvProgramCard(program, progress, program.programTitle, clock(item.startTimestamp), clock(item.stopTimestamp), program.id,
                ProgramClickAction(toggle, channel.id, channel.name, program)::invoke, set, true)
        }
    }
}

/** Live TV: the channels by category; a channel opens in the player. */
@Composable
fun LiveTvScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: LiveTvViewModel = viewModel()
    // Keyed on the model, so load runs once per view model instance, not on every recomposition.
    LaunchedEffect(viewModel) { viewModel.load() }
    val state by viewModel.uiState.collectAsState()
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        item {
            ListTitle("TV ao Vivo")
            state.error?.let { Text(it, color = ColorPalette.primary) }
        }
        items(state.items) { row -> MediaRow(row.name, row.items) { openItem(host, it) } }
    }
}

/** The TV guide: a channel's programmes, the one on air marked; reminders for those to come. */
@Composable
fun TvGuideScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: LiveTvViewModel = viewModel()
    LaunchedEffect(viewModel) { viewModel.load() }
    val channels by viewModel.channels.collectAsState()
    val selected by viewModel.selected.collectAsState()
    val epg by viewModel.epg.collectAsState()
    // Runs again whenever the selected channel changes and loads that channel's guide. Nothing
    // loads while no channel is selected.
    LaunchedEffect(selected) { selected?.let { viewModel.loadEpg(it) } }
    val now = System.currentTimeMillis() / 1000
    // This is the programme whose start is at or before now and whose stop is after it. A missing
    // time counts as 0, so an item with no stop time never matches. When nothing is on air, a new
    // empty EpgItem is used.
    val onAir = epg.firstOrNull { (it.startTimestamp ?: 0) <= now && now < (it.stopTimestamp ?: 0) } ?: EpgItem()
    // The last reminder action's message or error (EpgReminderViewModel).
    val reminders by viewModel<EpgReminderViewModel>().uiState.collectAsState()
    Column((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        ListTitle("Guia de TV")
        // Shows the error or success message of the last reminder set or removed.
        AccountMessage(reminders.error, reminders.successMessage)
        LazyRow {
            items(channels) { channel ->
                TextButton({ viewModel.select(channel) }) {
                    Text(channel.name, color = if (channel == selected) ColorPalette.primary else ColorPalette.textPrimary)
                }
            }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            // The column's rows come from DispatchLambda, given the guide, the on-air programme
            // and kind 5.
            DispatchLambda(epg, onAir, 5).invoke(ListBuilderScope(this))
        }
    }
}
