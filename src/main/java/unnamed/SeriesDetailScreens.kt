@file:JvmName("SeriesDetailScreens")

package unnamed

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import flix.gratis.data.models.Episode
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel

/** ScreenContentLambda2's bodies for the gates and the confirmations: Cancelar (5 and 7) and Ver Planos (6). */
internal val gateCancelLabel: @Composable RowScope.() -> Unit = screenBody(-1452783005, 5)
internal val plansLabel: @Composable RowScope.() -> Unit = screenBody(-1452783006, 6)
internal val confirmCancelLabel: @Composable RowScope.() -> Unit = screenBody(-1452783007, 7)

/**
 * The phone series detail: poster, name, rating, year, genre and plot; the seasons (in number order) and their
 * episodes (EpisodeListItemLambda), follow with its count behind the login and VIP gates, the new episodes of a followed series, and for the chosen episode watch, report
 * (ReportPanel) and download. autoPlay opens the player at
 * [seasonNumber]/[episodeNumber] from [position] once the series is loaded.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun seriesDetailScreen(host: ScreenNavController, seriesId: Int, autoPlay: Boolean, seasonNumber: Int?, episodeNumber: Int?, position: Long, modifier: Modifier?, viewModel: Any?) {
    val vm = viewModel as? SeriesDetailViewModel2 ?: composeViewModel<SeriesDetailViewModel2>()
    val reports = composeViewModel<SeriesViewModel>()
    val state by vm.uiState.collectAsState()
    val reportState by reports.uiState.collectAsState()
    LaunchedEffect(seriesId) { vm.load(seriesId) }
    val season = remember { mutableStateOf<Any?>(seasonNumber) }
    var selected by remember { mutableStateOf<Episode?>(null) }
    var dialog by remember { mutableStateOf<String?>(null) }
    val focus = remember { mutableIntStateOf(0) }
    val series = state.series
    // The follow button: the login gate, the VIP gate, then the follow toggle.
    val login = composeViewModel<LoginViewModel>().uiState.collectAsState()
    val detail = remember { mutableStateOf<Any?>(state) }
    SideEffect { detail.value = state }
    val askLogin = remember { mutableStateOf<Any?>(false) }
    val askVip = remember { mutableStateOf<Any?>(false) }
    val follow = remember(vm) { PlayerEffectLambda(vm, login, askLogin, detail, askVip, 4) }
    fun play(episode: Episode, at: Long) {
        val info = series ?: return
        host.navigate(StreamUrls.build("series", episode.id, episode.title, info.cover.ifEmpty { info.poster }, seriesId, info.name, episode.season, at, episode.episodeNum))
    }
    // autoPlay plays once, on arrival: kept over the player's visit, so back from it stays on this page.
    var autoPlayPending by rememberSaveable { mutableStateOf(autoPlay) }
    LaunchedEffect(series) {
        val info = series ?: return@LaunchedEffect
        if (!autoPlayPending) return@LaunchedEffect
        autoPlayPending = false
        val episode = info.episodes[(seasonNumber ?: 1).toString()]?.firstOrNull { it.episodeNum == (episodeNumber ?: 1) }
        if (episode != null) play(episode, position)
    }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        when {
            series != null -> {
                item { AsyncImage(series.poster.ifEmpty { series.cover }, "Pôster", Modifier.size(120.dp, 180.dp)) }
                item { Text(series.name, color = Color.White) }
                item { ScreenContentLambda(series, 8)(null, null) }
                item { Text(listOf(series.year, series.genre).filter { it.isNotBlank() }.joinToString(" • "), color = ColorPalette.textSecondary) }
                if (series.plot.isNotBlank()) item { Text(series.plot, color = Color.White) }
                item {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Button(follow) { Text(if (state.isFollowing) "Seguindo" else "Seguir") }
                        Text("${state.followCount} seguidores", color = Color.White)
                    }
                }
                // What a followed series gained since it was followed (loadNewEpisodes).
                if (state.isFollowing && state.isPaidUser) item {
                    Text("Novos episódios: ${state.newEpisodesCount} • Novas temporadas: ${state.newSeasonsCount}", color = Color.White)
                }
                // The follow gates, shown under the button: login first, then VIP.
                if (askLogin.value == true) item { GatePanel("Faça login para seguir séries", fazerLoginLink, { askLogin.value = false }) { askLogin.value = false; host.navigate("login") } }
                if (askVip.value == true) item { GatePanel("Seguir séries é um recurso VIP", plansLabel, { askVip.value = false }) { askVip.value = false; host.navigate("plans") } }
                item { LazyRow { MediaListLambda(series, vm, season, 5).invoke(ListBuilderScope(this)) } }
                // The chosen season's episodes, else the first season's.
                val current = season.value ?: series.seasons.minOfOrNull { it.seasonNumber }
                val episodes = series.episodes[current?.toString()].orEmpty()
                val onEpisode: (Episode, Int) -> Unit = { episode, _ -> selected = episode }
                items(episodes.size, null, { null }, EpisodeListItemLambda(episodes, selected?.id ?: -1, onEpisode as kotlin.jvm.functions.Function2<*, *, *>, focus) as Any as @Composable LazyItemScope.(Int) -> Unit)
                val episode = selected
                if (episode != null) item {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Button({ play(episode, 0L) }) { Text("Assistir episódio") }
                        TextButton({ dialog = "report" }) { Text("Reportar problema") }
                    }
                }
                if (episode != null) item { EpisodeDownload(host, vm, state.isPaidUser, episode) }
                if (episode != null && dialog == "report") item {
                    ReportPanel(episode.title.ifEmpty { "Episódio ${episode.episodeNum}" }, { dialog = null }) { type, description ->
                        dialog = null
                        reports.reportEpisode(episode, type, description, series)
                    }
                }
                (reportState.reportSuccessMessage ?: reportState.reportErrorMessage)?.let { item { Text(it, color = Color.White) } }
            }
            state.error != null -> item {
                Text(state.error!!, color = Color.White)
                Button({ vm.load(seriesId) }, content = retryLoadLabel)
            }
            else -> item { Text("Carregando...", color = Color.White) }
        }
    }
}

/**
 * The chosen episode's download (DownloadStatusComposable's row): an unpaid user sees the Premium gate, whose tap
 * opens the plans; a paid user's tap downloads it once the permissions are granted, and the
 * row then shows its state in the downloads list.
 */
@Composable
private fun EpisodeDownload(host: ScreenNavController, vm: SeriesDetailViewModel2, paid: Boolean, episode: Episode) {
    val context = LocalContext.current
    val pending = remember { mutableStateOf<Any?>(null) }
    val onResult = MediaListLambda(context, vm, pending, 6)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult(it) }
    val downloads by DownloadTracker.get(context).downloads.collectAsState()
    val item = downloads.lastOrNull { it.title == vm.downloadTitle(episode) }
    val done = item?.status == DownloadStatus.COMPLETED
    val running = item != null && !done && item.status != DownloadStatus.FAILED
    Box(Modifier.clickable {
        when {
            !paid -> host.navigate("plans")
            !done && !running -> {
                pending.value = episode
                // Storage permission only where DownloadManager needs it to write to Downloads (before Android 10).
                launcher.launch(if (Build.VERSION.SDK_INT < 29) arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) else emptyArray())
            }
        }
    }) { (DownloadStatusComposable(paid, done, 0, running) as Any as @Composable () -> Unit)() }
}

@Composable
internal fun GatePanel(message: String, action: @Composable RowScope.() -> Unit, onDismiss: () -> Unit, onAction: () -> Unit) {
    Column {
        Text(message, color = Color.White)
        Row {
            TextButton(onAction, content = action)
            TextButton(onDismiss, content = gateCancelLabel)
        }
    }
}
