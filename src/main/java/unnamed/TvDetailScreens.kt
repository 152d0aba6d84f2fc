/*
 * Draws the TV detail pages for a movie and a series, each a black LazyColumn built from a shared
 * header and a shared loading-or-error item with retry. Each screen reads its id from the route
 * entry's arguments and gets its view model through tvViewModel. It loads only while that view
 * model holds no item. The movie page reads saved watch progress on each resume and focuses
 * Continuar when progress exists. The series page lists the seasons and the chosen season's
 * episodes, and sends a chosen or deep-linked episode to the player route through one play lambda.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import flix.gratis.data.models.Episode
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.watchprogress.WatchProgress
import flix.gratis.data.watchprogress.WatchProgressManager
import androidx.lifecycle.compose.LifecycleResumeEffect
import kotlinx.coroutines.launch

/** The poster and the details' year, genre and plot, beside the page's [name]. */
@Composable
private fun TvDetailHeader(name: String, poster: String, year: String, genre: String, plot: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        AsyncImage(model = poster, contentDescription = "Pôster de $name", modifier = Modifier.size(120.dp, 180.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(name, color = Color.White)
            // Blank parts are dropped before joining, so a missing year leaves just the genre with
            // no stray separator.
            Text(listOf(year, genre).filter { it.isNotBlank() }.joinToString(" · "), color = Color.LightGray)
            Text(plot, color = Color.White)
        }
    }
}

/** The load's error with its retry, or "Carregando...". */
@Composable
private fun TvDetailStatus(loading: Boolean, error: String?, retry: suspend () -> Any?) {
    val scope = rememberCoroutineScope()
    // The error shows only while not loading; with no error and no load running, the text still
    // reads Carregando....
    if (loading || error == null) Text("Carregando...", color = Color.White)
    else Column {
        Text(error, color = Color.White)
        // The retry runs in this composable's scope, so it is cancelled if the status item leaves
        // composition.
        TvGroupButton(17, Modifier) { scope.launch { retry() } }
    }
}

/** An episode of the TV series detail: its number and title; OK chooses it ([chosen]). */
@Composable
internal fun TvEpisodeRow(episode: Episode, chosen: MutableState<Any?>) {
    var focused by remember { mutableStateOf(false) }
    // The transparent border keeps the row the same size with or without focus; onFocusChanged
    // sits before clickable so it sees the focus that clickable takes.
    Row(Modifier.onFocusChanged { focused = it.isFocused }.border(2.dp, if (focused) Color.Yellow else Color.Transparent)
        .clickable { chosen.value = episode }.padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        ScreenContentLambda(episode, 7)(null, null)
        Text(episode.title, color = Color.White)
    }
}

/**
 * The TV movie detail (tv_movie/{id}), loaded by MovieDetailViewModel (retried on failure): poster, details, watch
 * or resume at the saved position.
 */
@Composable
fun TvMovieDetailScreen(host: AppNavigator, entry: RouteEntry) {
    val context = LocalContext.current
    // A missing argument bundle or id gives 0.
    val id = entry.a()?.getInt("id") ?: 0
    val viewModel: MovieDetailViewModel = tvViewModel()
    val focus = remember { FocusRequester() }
    // A view model that already holds a movie is not loaded again.
    LaunchedEffect(id) { if (viewModel.movieState.value == null) viewModel.load(id) }
    // Read again each time the detail is back on top (after the player saved its progress).
    var saved by remember { mutableStateOf<WatchProgress?>(null) }
    // Runs on each resume and again if id changes; the pause callback has nothing to undo.
    LifecycleResumeEffect(id) {
        saved = WatchProgressManager(context).getMovieProgress(id)
        onPauseOrDispose {}
    }
    LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val movie = viewModel.movieState.value
        if (movie == null) {
            item { TvDetailStatus(viewModel.isLoading.value, viewModel.error.value) { MultiTaskSuspendLambda(viewModel, id, 15).run() } }
        } else {
            val poster = movie.poster.ifEmpty { movie.cover }
            item { TvDetailHeader(movie.name, poster, movie.year, movie.genre, movie.plot) }
            item { ScreenContentLambda(movie, 4)(null, null) }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    val resume = saved
                    if (resume != null) item {
                        TvMenuItem("Continuar", Modifier.focusRequester(focus)) { NavigationClickHandler(host, 3)(resume) }
                    }
                    // Exactly one button carries the focus requester: Continuar when progress
                    // exists, otherwise this one.
                    item { TvGroupButton(11, if (saved == null) Modifier.focusRequester(focus) else Modifier, ActionLambda(host, movie, 22)) }
                }
                // runCatching absorbs the exception requestFocus throws when no focus target is
                // attached to the requester.
                LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
            }
        }
    }
}

/**
 * The TV series detail (tv_series/{id}), loaded by SeriesDetailViewModel (retried on failure): seasons and the
 * season's episodes; the chosen episode opens the player (TvRoutes.playerRoute's route). A link's episodeId, or autoPlay with
 * season and episode (continue watching), plays that episode at once from the position.
 */
@Composable
fun TvSeriesDetailScreen(host: AppNavigator, entry: RouteEntry) {
    val args = entry.a()
    val id = args?.getInt("id") ?: 0
    val viewModel: SeriesDetailViewModel = tvViewModel()
    // Builds the player route and appends the start position; for example, position 90 gives a
    // route ending in "&position=90".
    val play = { series: SeriesInfo, episode: Episode, season: Int, position: Long ->
        host.navigate(TvRoutes.playerRoute("episode", episode.id, episode.title, id, series.name, season, series.cover, 0) + "&position=$position")
    }
    val season = viewModel.selectedSeasonState.value
    val seasonEpisodes = viewModel.progressMapState.value[season.toString()].orEmpty()
    // The season's episodes in order, and the one chosen.
    val episodes = remember(seasonEpisodes) { mutableStateOf<Any?>(seasonEpisodes.sortedBy { it.episodeNum }) }
    val chosen = remember { mutableStateOf<Any?>(null) }
    LaunchedEffect(chosen.value) {
        val episode = chosen.value as Episode? ?: return@LaunchedEffect
        // Clearing first lets the same episode be chosen again, since a repeat choice is then a
        // real change; the rerun this clearing causes returns at the line above.
        chosen.value = null
        play(viewModel.seriesInfoState.value!!, episode, season ?: 1, 0L)
    }
    LaunchedEffect(id) {
        // Deep-link handling runs once per id and only on the first load; a view model that
        // already holds the series skips it.
        if (viewModel.seriesInfoState.value != null) return@LaunchedEffect
        viewModel.load(id)
        val series = viewModel.seriesInfoState.value ?: return@LaunchedEffect
        val episodeId = args?.getString("episodeId")?.toIntOrNull()
        // An episodeId wins over autoPlay. Example: autoPlay true, seasonNumber "2" and
        // episodeNumber "5" pick episode 5 under season key "2"; with neither argument, or with no
        // match, nothing plays.
        val episode = when {
            episodeId != null -> series.episodes.values.flatten().firstOrNull { it.id == episodeId }
            args?.getString("autoPlay") == "true" -> series.episodes[args.getString("seasonNumber") ?: "1"]
                ?.firstOrNull { it.episodeNum == (args.getString("episodeNumber")?.toIntOrNull() ?: 1) }
            else -> null
        } ?: return@LaunchedEffect
        // The season comes from the map key that holds the episode, so an episodeId link selects
        // the right season; a non-numeric key falls back to 1.
        val season = series.episodes.entries.first { episode in it.value }.key.toIntOrNull() ?: 1
        viewModel.selectSeason(season)
        val position = args?.getString("position")?.toLongOrNull() ?: 0L
        play(series, episode, season, position)
    }
    LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val series = viewModel.seriesInfoState.value
        if (series == null) {
            item { TvDetailStatus(viewModel.isLoading.value, viewModel.error.value) { MultiTaskSuspendLambda(viewModel, id, 16).run() } }
        } else {
            item { TvDetailHeader(series.name, series.poster.ifEmpty { series.cover }, series.year, series.genre, series.plot) }
            item { ScreenContentLambda(series, 8)(null, null) }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(viewModel.seasonsState.value) { key ->
                        TvMenuItem(if (key == season) "[Temporada $key]" else "Temporada $key", Modifier) { viewModel.selectSeason(key) }
                    }
                }
            }
            MediaListLambda(first = viewModel, third = chosen, second = episodes, kind = 12).invoke(ListBuilderScope(this))
        }
    }
}
