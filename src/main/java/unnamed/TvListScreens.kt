/*
 * Draws one TV list screen picked by kind: 0, 1 and 2 show channels, movies or series as one row
 * per category from TvHomeViewModel's grouped maps, and 3 shows a search field whose query filters
 * the full channel, movie and series lists by name. The view model's flows are collected and
 * turned into title-and-list pairs. Each pair becomes a row of ContentItemLambda cards, and one
 * selectedId is shared by every card on the screen. In search, the field takes the focus when
 * first shown, and DOWN or the keyboard's search action moves the focus on to the results.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie

/**
 * The TV lists: live channels, movies or series by category, or the
 * search over the three; each row's cards are ContentItemLambda's (0 channels, 2 movies, 4 series).
 */
@Composable
fun TvListScreen(host: AppNavigator, kind: Int) {
    val viewModel: TvHomeViewModel = tvViewModel()
    // Starts as null, and this single state is handed to every card in every row, so they all read
    // and write the same value.
    val selectedId = remember { mutableStateOf<Int?>(null) }
    val channels by viewModel.channelsByCategoryLive.collectAsState()
    val movies by viewModel.moviesByCategoryLive.collectAsState()
    val series by viewModel.seriesByCategoryLive.collectAsState()
    val allChannels by viewModel.allChannelsLive.collectAsState()
    val allMovies by viewModel.allMoviesLive.collectAsState()
    val allSeries by viewModel.allSeriesLive.collectAsState()
    // Kept while a result's detail is open, so the search is there when the user comes back.
    var query by rememberSaveable { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    val fieldFocus = remember { FocusRequester() }
    // For kinds 0 to 2 the map's entries become pairs in the map's own order. Any other kind is
    // the search. A blank query gives no rows at all. Otherwise names are matched as a substring,
    // ignoring case, and groups with no match are dropped; for example, "glo" keeps a "Canais" row
    // holding "Globo" and drops an empty "Séries".
    val rows: List<Pair<String, List<Any>>> = when (kind) {
        0 -> channels.toList()
        1 -> movies.toList()
        2 -> series.toList()
        else -> if (query.isBlank()) emptyList() else listOf(
            "Canais" to allChannels.filter { it.name.contains(query, true) },
            "Filmes" to allMovies.filter { it.name.contains(query, true) },
            "Séries" to allSeries.filter { it.name.contains(query, true) }
        ).filter { it.second.isNotEmpty() }
    }
    LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Indexed by kind, so kind must be 0 to 3 here.
        item { Text(listOf("TV ao vivo", "Filmes", "Séries", "Buscar")[kind], color = Color.White) }
        // One line: the remote's DOWN and the keyboard's search action go on to the results.
        if (kind == 3) item {
            OutlinedTextField(
                query, { query = it }, label = { Text("Buscar") }, singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { focusManager.moveFocus(FocusDirection.Down) }),
                modifier = Modifier.focusRequester(fieldFocus).onPreviewKeyEvent {
                    // Returns true only for a key-down DOWN whose focus move succeeded, which
                    // consumes the event. Any other key, or a key-up, returns false and goes on to
                    // the field.
                    it.type == KeyEventType.KeyDown && it.key == Key.DirectionDown && focusManager.moveFocus(FocusDirection.Down)
                }
            )
            // Runs once when this item enters composition. runCatching keeps a request made before
            // the requester is attached from throwing out of the effect.
            LaunchedEffect(Unit) { runCatching { fieldFocus.requestFocus() } }
        }
        items(rows) { (title, list) ->
            Column {
                Text(title, color = Color.White)
                // The first item's type picks the card kind for the whole row: a Channel gives 0,
                // a Movie gives 2, and anything else gives 4. The search rows are never empty
                // because empty groups are filtered out above.
                val switchId = when (list.first()) { is Channel -> 0; is Movie -> 2; else -> 4 }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Each card gets the whole list plus its index, and it is invoked directly
                    // with the current composer.
                    items(list.size) { index ->
                        ContentItemLambda(switchId, selectedId, host, viewModel, list).invoke(this, index, currentComposer, 0)
                    }
                }
            }
        }
    }
}
