@file:JvmName("PlaybackScreens")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.focus.FocusRequester
import flix.gratis.data.models.Episode
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import flix.gratis.data.watchprogress.WatchProgressManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.launch

/** A playback time as mm:ss. */

/**
 * The TV player (PlayerProgressViewModel, TvPlayerListener): plays the stream from [position],
 * falls back to software decoding once on a decoder error, and on leaving saves the progress of a
 * movie or episode and puts it on the Android TV Watch Next row.
 */
@Composable
fun playbackScreen(type: String, id: Int, title: String, host: ScreenNavController, modifier: Modifier?, seriesId: Int?, seriesName: String?, seasonNumber: Int?, posterUrl: String?, position: Long) {
    val context = LocalContext.current
    val viewModel: PlayerProgressViewModel = tvViewModel()
    val scope = rememberCoroutineScope()
    val player = remember { mutableStateOf<Any?>(PlayerFactory.create(context, false)) }
    val loading = remember { mutableStateOf<Any?>(true) }
    val error = remember { mutableStateOf<Any?>(null) }
    val playing = remember { mutableStateOf<Any?>(false) }
    val episodes = remember { mutableStateOf<Any?>(emptyMap<Int, Any>()) }
    val showNext = remember { mutableStateOf<Any?>(false) }
    val useFallback = remember { mutableStateOf<Any?>(false) }
    val fallbackActive = remember { mutableStateOf<Any?>(false) }
    val duration = remember { PlaybackPosition() }
    val listener = remember {
        TvPlayerListener(type, player, duration, loading, error, playing, episodes, showNext, scope, useFallback, fallbackActive, context)
    }
    LaunchedEffect(type, id) {
        if (type == "movie") viewModel.beginMoviePlayback(id, title, posterUrl)
        // The stream: the demo account's, or the catalogue's with the TV's token; an episode's is a series stream.
        viewModel.loadStream(if (type == "live" || type == "movie") type else "series", id, title)
    }
    // The episode playing (PlayerProgressViewModel.playEpisode): the route's, then the next one or the panel's.
    val episodeId = viewModel.currentEpisodeId.collectAsState().value ?: id
    val shownTitle = if (episodeId == id) title else viewModel.title.collectAsState().value
    val streamUrl by viewModel.streamUrl.collectAsState()
    val streamError by viewModel.errorMessage.collectAsState()
    // The listener follows the player: the software-decoding fallback replaces it with a new one.
    DisposableEffect(player.value) {
        val exo = player.value as Player
        exo.addListener(listener)
        onDispose { exo.removeListener(listener) }
    }
    LaunchedEffect(streamUrl) {
        val url = streamUrl ?: return@LaunchedEffect
        val exo = player.value as Player
        exo.setMediaItem(MediaItem.fromUri(url))
        exo.prepare()
        if (position > 0L && episodeId == id) exo.seekTo(position)
        exo.playWhenReady = true
    }
    LaunchedEffect(streamError) {
        if (streamError != null) {
            error.value = streamError
            loading.value = false
        }
    }
    // A series' episodes: the episodes panel and the next episode.
    if (type != "live" && type != "movie" && seriesId != null) LaunchedEffect(seriesId) {
        ContentLoaderCoroutine(7, seriesId, viewModel).run()
    }
    val seasonEpisodes by viewModel.progressMap.collectAsState()
    LaunchedEffect(seasonEpisodes) {
        episodes.value = seasonEpisodes
        // The route's episode, once its series is loaded: its number is what its progress is saved under.
        val episode = seasonEpisodes.values.flatten().firstOrNull { it.id == id }
        if (episode != null && seriesId != null && viewModel.currentEpisodeId.value == null) {
            viewModel.playEpisode(episode, seriesId, seriesName ?: title, episode.season, posterUrl)
        }
    }
    var panelOpen by remember { mutableStateOf(false) }
    var selectedSeason by remember { mutableStateOf(seasonNumber?.toString()) }
    val panelFocus = remember { FocusRequester() }
    // The next episode or the panel's: the one playing keeps its progress, then playEpisode and its stream.
    val play = { episode: Episode ->
        val exo = player.value as Player
        if (exo.currentPosition > 0 && exo.duration > 0) viewModel.saveProgress(exo.currentPosition, exo.duration)
        showNext.value = false
        viewModel.playEpisode(episode, seriesId!!, seriesName ?: title, episode.season, posterUrl)
        viewModel.loadStream("series", episode.id, episode.title)
    }
    var clock by remember { mutableStateOf("") }
    LaunchedEffect(Unit) { followClock(player) { clock = it } }
    DisposableEffect(Unit) {
        onDispose {
            val exo = player.value as Player
            exo.removeListener(listener)
            exo.release()
        }
    }
    // The progress is saved as the player leaves (or the app pauses), before the screen below
    // resumes and reads it.
    LifecycleResumeEffect(Unit) {
        onPauseOrDispose {
            val exo = player.value as Player
            val at = exo.currentPosition
            val length = exo.duration.takeIf { it > 0 } ?: duration.savedPosition()
            if (type != "live" && at > 0 && length > 0) {
                viewModel.saveProgress(at, length)
                val episodeId = viewModel.currentEpisodeId.value ?: id
                // Only what is still unfinished (kept by the progress store) goes on Watch Next.
                val progress = WatchProgressManager(context)
                val kept = if (type == "movie") progress.getMovieProgress(id) != null else progress.continueWatchingSeries.any { it.contentId == episodeId }
                val manager = TvChannelManager(context.applicationContext)
                if (kept) kotlinx.coroutines.CoroutineScope(Dispatchers.IO).launch {
                    if (type == "movie") {
                        TvChannelManager.addMovieToWatchNext(manager, Movie(id = id, name = title, poster = posterUrl.orEmpty()), at)
                    } else if (seriesId != null) {
                        TvChannelManager.addSeriesToWatchNext(episodeId, at, manager, Series(id = seriesId, name = seriesName ?: title, poster = posterUrl.orEmpty()))
                    }
                }
            }
        }
    }
    Box((modifier ?: Modifier.fillMaxSize()).background(Color.Black), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(shownTitle, color = Color.White)
            val message = error.value as String?
            when {
                message != null -> Text(message, color = Color.Red, modifier = Modifier.padding(8.dp))
                playing.value == true -> Text("Reproduzindo", color = Color.White, modifier = Modifier.padding(8.dp))
                loading.value == true -> Text("Carregando...", color = Color.White, modifier = Modifier.padding(8.dp))
                else -> Text("Pausado", color = Color.White, modifier = Modifier.padding(8.dp))
            }
            if (clock.isNotEmpty()) Text(clock, color = Color.Gray)
            val next = nextEpisode(seasonEpisodes, episodeId)
            if (showNext.value == true && next != null) TvMenuItem("Próximo episódio", Modifier) { play(next) }
            if (seasonEpisodes.isNotEmpty()) TvMenuItem("Episódios", Modifier) { panelOpen = true }
        }
        if (panelOpen) {
            EpisodesPanel(
                { panelOpen = false }, seasonEpisodes.size > 1, seasonEpisodes, selectedSeason ?: seasonEpisodes.keys.firstOrNull(),
                viewModel.loading.collectAsState().value, episodeId, { panelOpen = false; play(it) }, seriesName ?: title,
                { selectedSeason = it }, panelFocus
            )
        }
    }
}

/** The episode after [currentId]: the next one of its season, else the first of the next season. */
internal fun nextEpisode(seasons: Map<String, List<Episode>>, currentId: Int): Episode? {
    val ordered = seasons.entries.sortedBy { it.key.toIntOrNull() ?: Int.MAX_VALUE }.flatMap { entry -> entry.value.sortedBy { it.episodeNum } }
    val at = ordered.indexOfFirst { it.id == currentId }
    return if (at >= 0) ordered.getOrNull(at + 1) else null
}

/**
 * The TV settings (tv_settings): the account, playback and about sections and the logout button of
 * SettingsContentLambda; its logout ends the session and goes back to pairing.
 */
@Composable
fun tvSettingsScreen(host: ScreenNavController) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        TvSettingsEvents.logoutRequests.collect {
            AuthRepository(ApiClient.apiService, context.applicationContext).logout()
            host.navigate("tv_pairing") { popUpTo(0) { inclusive = true } }
        }
    }
    Column(Modifier.fillMaxSize().background(Color.Black).padding(48.dp).verticalScroll(rememberScrollState())) {
        Text("Configurações", color = Color.White)
        for (section in intArrayOf(0, 2, 4, 6)) runGroup(SettingsContentLambda(section), this)
    }
}
