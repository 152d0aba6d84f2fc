package unnamed

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.watchprogress.WatchProgress
import flix.gratis.data.watchprogress.WatchProgressManager
import androidx.lifecycle.compose.LifecycleResumeEffect

/** The TV player's route for a movie or an episode. */
internal fun tvPlayerRoute(type: String, id: Int, title: String, posterUrl: String, position: Long, seriesId: Int? = null, seriesName: String? = null, season: Int? = null): String =
    "tv_player/$type/$id/${Uri.encode(title)}?posterUrl=${Uri.encode(posterUrl)}&position=$position" +
        (if (seriesId != null) "&seriesId=$seriesId&seriesName=${Uri.encode(seriesName)}&seasonNumber=${season ?: 1}" else "")

/** The TV movie detail (tv_movie/{id}): name, rating, watch (or resume at the saved position). */
@Composable
fun TvMovieDetailScreen(host: AppNavigator, entry: ul2) {
    val context = LocalContext.current
    val id = entry.a()?.getInt("id") ?: 0
    var info by remember { mutableStateOf<MovieInfo?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val focus = remember { FocusRequester() }
    LaunchedEffect(id) {
        val demo = DemoRepository(context, ApiClient.apiService)
        runCatching {
            if (demo.isDemoMode()) demo.getDemoMovieInfo(id).getOrThrow()
            else ApiClient.apiService.getMovieInfo(id).let { if (it.success && it.data != null) it.data else error(it.error ?: "Erro ao carregar filme") }
        }.onSuccess { info = it }.onFailure { error = it.message }
    }
    // Read again each time the detail is back on top (after the player saved its progress).
    var saved by remember { mutableStateOf<WatchProgress?>(null) }
    LifecycleResumeEffect(id) {
        saved = WatchProgressManager(context).getMovieProgress(id)
        onPauseOrDispose {}
    }
    LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val movie = info
        if (movie == null) {
            item { Text(error ?: "Carregando...", color = Color.White) }
        } else {
            item { Text(movie.name, color = Color.White) }
            item { Text("Nota: ${movie.rating}", color = Color.Gray) }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    val poster = movie.poster.ifEmpty { movie.cover }
                    val resume = saved
                    if (resume != null) item {
                        TvMenuItem("Continuar", Modifier.focusRequester(focus)) {
                            host.navigate(tvPlayerRoute("movie", id, movie.name, poster, resume.currentPosition))
                        }
                    }
                    item {
                        TvMenuItem("Assistir", if (saved == null) Modifier.focusRequester(focus) else Modifier) {
                            host.navigate(tvPlayerRoute("movie", id, movie.name, poster, 0L))
                        }
                    }
                }
                LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }
            }
        }
    }
}

/**
 * The TV series detail (tv_series/{id}): seasons and episodes; an episode opens the player. With
 * autoPlay (continue watching, a deep link) the given episode plays at once from the position.
 */
@Composable
fun TvSeriesDetailScreen(host: AppNavigator, entry: ul2) {
    val context = LocalContext.current
    val args = entry.a()
    val id = args?.getInt("id") ?: 0
    var info by remember { mutableStateOf<SeriesInfo?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var season by remember { mutableStateOf<String?>(null) }
    LaunchedEffect(id) {
        val demo = DemoRepository(context, ApiClient.apiService)
        val result = if (demo.isDemoMode()) demo.getDemoSeriesInfo(id) else ConfigRepository(context).getSeriesInfo(id)
        result.onSuccess { series ->
            info = series
            season = args?.get("seasonNumber")?.toString()?.takeIf { it in series.episodes } ?: series.episodes.keys.firstOrNull()
            if (args?.getBoolean("autoPlay") == true) {
                val wanted = args.get("episodeNumber")?.toString()?.toIntOrNull() ?: 1
                val episode = series.episodes[season]?.firstOrNull { it.episodeNum == wanted }
                if (episode != null) {
                    val position = args.get("position")?.toString()?.toLongOrNull() ?: 0L
                    host.navigate(tvPlayerRoute("episode", episode.id, episode.title, series.cover, position, id, series.name, season?.toIntOrNull()))
                }
            }
        }.onFailure { error = it.message }
    }
    LazyColumn(Modifier.fillMaxSize().background(Color.Black).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val series = info
        if (series == null) {
            item { Text(error ?: "Carregando...", color = Color.White) }
        } else {
            item { Text(series.name, color = Color.White) }
            item {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(series.episodes.keys.toList()) { key ->
                        TvMenuItem(if (key == season) "[Temporada $key]" else "Temporada $key", Modifier) { season = key }
                    }
                }
            }
            items(series.episodes[season].orEmpty()) { episode ->
                TvMenuItem("E${episode.episodeNum} - ${episode.title}", Modifier) {
                    host.navigate(tvPlayerRoute("episode", episode.id, episode.title, series.cover, 0L, id, series.name, season?.toIntOrNull()))
                }
            }
        }
    }
}
