package unnamed

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import coil.compose.AsyncImagePainter
import coil.request.NullRequestDataException
import androidx.compose.ui.graphics.painter.Painter
import flix.gratis.data.models.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

typealias ListScopeBuilder = ListBuilderScope
typealias TrackedComposableLambda = PunkStubRef

/** The media lists' content types: one kind of row each, so none is given. */
object MovieListLambdas {
    val MOVIE_CONTENT_TYPE: (Any?) -> Any? = { null }
    val EPISODE_CONTENT_TYPE: (Any?) -> Any? = { null }
}

object DetailListLambdas {
    val ITEM_CONTENT_TYPE: (Any?) -> Any? = { null }
}

object SeasonListLambdas {
    val SEASON_CONTENT_TYPE: (Any?) -> Any? = { null }
}

object PlayerListLambdas {
    val ENTRY_CONTENT_TYPE: (Any?) -> Any? = { null }
    val OPTION_CONTENT_TYPE: (Any?) -> Any? = { null }
    val RESULT_CONTENT_TYPE: (Any?) -> Any? = { null }
}

/** The downloads list's section headers: kind 0 the movies, 1 the series. */
class SectionHeaderLambda(private val kind: Int, private val items: List<*>) : ListContent {
    @Composable
    override fun Content(index: Int) {
        ScreenContentLambda(if (kind == 0) "Filmes (${items.size})" else "Séries (${items.size})", 0)(null, null)
    }
}

/** A series' name over its downloaded episodes. */
class GroupHeaderLambda(private val name: String, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) =
        Text(name, color = ColorPalette.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp))
}

/** A list's state line: kind 0 the downloads list when empty, kind 7 an ItemListUiState's loading or error. */
class StateHeaderLambda(private val state: MutableState<Any?>, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) {
        val text = if (kind == 0) {
            "Nenhum download".takeIf { (state.value as List<*>).isEmpty() }
        } else {
            val value = state.value as ItemListUiState<*>
            if (value.isLoading) "Carregando..." else value.error
        }
        if (text != null) Text(text, color = ColorPalette.textSecondary, modifier = Modifier.padding(16.dp))
    }
}

/** The header of a numbered selection list: the selected entry, or none. */
class SelectionHeaderLambda(private val selected: Int?, private val onSelect: Function1<*, *>, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) =
        Text(if (selected == null) "Nenhum selecionado" else "Selecionado: ${selected + 1}", color = ColorPalette.textSecondary, modifier = Modifier.padding(16.dp))
}

/** A list screen's state with no item type. */

/** Where a list's item opens. */

/** What a list does with an item. */

/** A search field's submit: the query typed. */
fun interface QueryHandler {
    fun submit(query: String)
}

/** The screen's FocusManager; the keyboard's search action clears its focus. */
class FocusHandle(@JvmField val manager: FocusManager) {
    companion object {
        @JvmStatic
        fun clearFocus(handle: FocusHandle) = handle.manager.clearFocus()
    }
}

/** A list whose entry is chosen by index. */
fun interface SelectionViewModel {
    fun select(index: Int)
}

/** The player view's display: AspectRatioFrameLayout's resize mode. */
class PlayerDisplaySettings(@JvmField val resizeMode: Int)

fun MutableIntState.set(value: Int) {
    intValue = value
}

fun MutableIntState.get(): Int = intValue

fun MutableFloatState.set(value: Float) {
    floatValue = value
}

fun Offset.Companion.getX(packedValue: Long): Float = xOf(packedValue)

/** The live player's channel switch: kind 1 drops the old channel's ad token. */
class PlayerStateTask(private val kind: Int, private val viewModel: CastPlayerViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resetAdState()
}

/** Then asks for the new channel's ad token. */
class ChannelCastsTask(private val viewModel: CastPlayerViewModel, private val channelId: Int, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestAdToken(channelId, "live")
    }
}

typealias CastPlayerUiState = PlayerUiState

/**
 * The channel switch's copy: the fields whose bit in [args]' last entry (the mask) is clear take
 * their argument. The fields are PlayerUiState's, numbered as the mask has them (23 the channel's
 * id, 24 its name); the call leaves field 5 out, so argument i >= 5 is field i + 1.
 */
@Suppress("UNCHECKED_CAST")
fun PlayerUiState.Companion.copy(value: PlayerUiState, vararg args: Any?): PlayerUiState {
    val mask = args.last() as Int
    var s = value
    for (i in 0 until args.size - 1) {
        val field = if (i < 5) i else i + 1
        if (mask and (1 shl field) != 0) continue
        val a = args[i]
        s = when (field) {
            0 -> s.copy(isLoading = a as Boolean)
            1 -> s.copy(contentTitle = a as String)
            2 -> s.copy(streamUrl = a as String?)
            3 -> s.copy(isCasting = a as Boolean)
            4 -> s.copy(initialSeekReady = a as Boolean)
            5 -> s.copy(isVip = a as Boolean)
            6 -> s.copy(error = a as String?)
            7 -> s.copy(adToken = a as String?)
            8 -> s.copy(adStreamToken = a as String?)
            9 -> s.copy(adMinWatchSeconds = a as Int)
            10 -> s.copy(adValidationEnabled = a as Boolean)
            11 -> s.copy(streamToken = a as String?)
            12 -> s.copy(sessionToken = a as String?)
            13 -> s.copy(playerSettings = a as Map<String, Any?>)
            14 -> s.copy(seriesInfo = a as flix.gratis.data.models.SeriesInfo?)
            15 -> s.copy(isVipStream = a as Boolean)
            16 -> s.copy(serverUrls = a as List<String>)
            17 -> s.copy(features = a as flix.gratis.data.models.SubscriptionFeatures?)
            18 -> s.copy(isLoadingChannels = a as Boolean)
            19 -> s.copy(availableQualities = a as List<String>)
            20 -> s.copy(channels = a as List<flix.gratis.data.models.Channel>)
            21 -> s.copy(channelsByCategory = a as Map<String, List<flix.gratis.data.models.Channel>>)
            22 -> s.copy(showChannelList = a as Boolean)
            23 -> s.copy(currentChannelId = a as Int?)
            24 -> s.copy(currentChannelName = a as String?)
            else -> s
        }
    }
    return s
}

/** Downloads [episode]: its stream, through DownloadManager, into the downloads list. */
fun SeriesDetailViewModel2.download(episode: Episode) {
    val app = getApplication<android.app.Application>()
    val tracker = DownloadTracker.get(app)
    viewModelScope.launch {
        val stream = PlaybackRepository(configRepository.apiService, authRepository, app).getStreamUrl(episode.id, "series").getOrNull() ?: return@launch
        val title = downloadTitle(episode)
        val request = DownloadManager.Request(Uri.parse(stream.streamUrl)).setTitle(title)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${episode.id}.mp4")
        val file = java.io.File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${episode.id}.mp4")
        val id = tracker.downloadManager.enqueue(request)
        val series = uiState.value.series?.name
        tracker.downloads.value = tracker.downloads.value + DownloadItem(id, title, path = file.path, type = "episode", name = series, seasonNumber = episode.season, episodeNumber = episode.episodeNum)
        tracker.saveDownloads()
    }
}

/** [episode]'s title in the downloads list. */
fun SeriesDetailViewModel2.downloadTitle(episode: Episode) = "${uiState.value.series?.name.orEmpty()} T${episode.season}E${episode.episodeNum}"

/** Coil's onState of AsyncImage (R8's coil.compose.c): the callback of the state's kind. */
fun c(onLoading: Function1<Any?, Any?>?, onSuccess: Function1<Any?, Any?>?, onError: Function1<Any?, Any?>?, state: AsyncImagePainter.State): Unit {
    when (state) {
        is AsyncImagePainter.State.Loading -> onLoading?.invoke(state)
        is AsyncImagePainter.State.Success -> onSuccess?.invoke(state)
        is AsyncImagePainter.State.Error -> onError?.invoke(state)
        is AsyncImagePainter.State.Empty -> {}
    }
}

/** Coil's transform of AsyncImage (R8's coil.compose.b): the placeholder while loading, error or fallback painters on failure. */
fun b(placeholder: Painter?, error: Painter?, fallback: Painter?, state: AsyncImagePainter.State): AsyncImagePainter.State = when (state) {
    is AsyncImagePainter.State.Loading -> if (placeholder != null) state.copy(painter = placeholder) else state
    is AsyncImagePainter.State.Error ->
        if (state.result.throwable is NullRequestDataException) (fallback ?: error)?.let { state.copy(painter = it) } ?: state
        else if (error != null) state.copy(painter = error) else state
    else -> state
}

/** The player view's tap: [onClick] (ClickAction's View listener form). */
fun ClickAction(onClick: Function0<*>, kind: Int): android.view.View.OnClickListener = android.view.View.OnClickListener { onClick() }
