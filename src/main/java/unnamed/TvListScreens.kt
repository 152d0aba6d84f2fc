package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie

/**
 * The TV lists (TvRouteScreens kinds 0 to 3): live channels, movies or series by category, or the
 * search over the three; each row's cards are ContentItemLambda's (0 channels, 2 movies, 4 series).
 */
@Composable
fun TvListScreen(host: AppNavigator, kind: Int) {
    val viewModel: TvHomeViewModel = tvViewModel()
    val selectedId = remember { mutableStateOf<Int?>(null) }
    val channels by viewModel.channelsByCategoryLive.collectAsState()
    val movies by viewModel.moviesByCategoryLive.collectAsState()
    val series by viewModel.seriesByCategoryLive.collectAsState()
    val allChannels by viewModel.allChannelsLive.collectAsState()
    val allMovies by viewModel.allMoviesLive.collectAsState()
    val allSeries by viewModel.allSeriesLive.collectAsState()
    var query by remember { mutableStateOf("") }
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
        item { Text(listOf("TV ao vivo", "Filmes", "Séries", "Buscar")[kind], color = Color.White) }
        if (kind == 3) item { OutlinedTextField(query, { query = it }, label = { Text("Buscar") }) }
        items(rows) { (title, list) ->
            Column {
                Text(title, color = Color.White)
                val switchId = when (list.first()) { is Channel -> 0; is Movie -> 2; else -> 4 }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(list.size) { index ->
                        ContentItemLambda(switchId, selectedId, host, viewModel, list).invoke(this, index, currentComposer, 0)
                    }
                }
            }
        }
    }
}
