package unnamed

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.Remeasurement
import androidx.lifecycle.ViewModel
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.SeriesFollowStatusResponse
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * The owners of ContentLoaderCoroutine's bodies, with the members the bodies use (kind 7's owner
 * is PlayerProgressViewModel).
 */

/** Kind 1: loads a series' episodes through its loader. */
class EpisodesLoadTask(@JvmField val loader: EpisodeLoader)

fun interface EpisodeLoader {
    suspend fun load(seriesId: Int)
}

/** Kind 2: a VOD's stream address, resolved into the player state. */
class VodLoadTask(@JvmField val repository: StreamUrlRepository, @JvmField val state: MutableStateFlow<VodPlaybackState>)

data class VodPlaybackState(val resolvedUrl: String? = null)

class StreamUrlRepository(private val apiService: ApiService) {
    /** The stream address of a content of [type] (vod, series or live). */
    suspend fun getStreamUrl(id: Int, type: String): Result<String> = runCatching {
        val response = when (type) {
            "vod" -> apiService.getVodStreamUrl(id)
            "live" -> apiService.getLiveStreamUrl(id)
            else -> apiService.getSeriesStreamUrl(id)
        }
        if (response.success && response.data != null) response.data.url else error(response.error ?: "Erro ao carregar o vídeo")
    }
}

/** Kind 3 (the pager's scrollToPage): the pieces of its scroll position the body sets. */
class CarouselController(private val pageCount: () -> Int) {
    val readyGate = CompletableDeferred<Unit>()
    val scrollPosition = CarouselScrollPosition()
    val remeasurement = mutableStateOf<CarouselRemeasurement?>(null)

    fun clampIndex(index: Int): Int = index.coerceIn(0, (pageCount() - 1).coerceAtLeast(0))
}

class CarouselRemeasurement(private val remeasurement: Remeasurement) {
    fun remeasure() = remeasurement.forceRemeasure()
}

class CarouselScrollPosition {
    val indexState = CounterState()
    val rangeTracker = CarouselRange()
    val offsetState = FloatCell()
    var lastKey: Any? = null
}

class CarouselRange {
    var first = 0
        private set

    fun update(index: Int) { first = index }
}

class FloatCell {
    private val state = androidx.compose.runtime.mutableFloatStateOf(0f)
    fun get(): Float = state.floatValue
    fun set(value: Float) { state.floatValue = value }
}

/** An Int the UI observes (kind 6's countdown, the pager's index). */
class CounterState {
    private val state = mutableIntStateOf(0)
    fun get(): Int = state.intValue
    fun set(value: Int) { state.intValue = value }
}

/** Kind 5: the TV movie detail. */
class MovieDetailViewModel(@JvmField val dataSource: FavoritesStore, @JvmField val repository: ContentRepository) : ViewModel() {
    val movieState = mutableStateOf<MovieInfo?>(null)
    val errorState = mutableStateOf<String?>(null)
    val loadingState = mutableStateOf(true)
    val isLoading get() = loadingState
    val error get() = errorState

    suspend fun load(movieId: Int) = ContentLoaderCoroutine(5, movieId, this).run()
}

/** The else kind: the TV series detail, its seasons and the selected one. */
class SeriesDetailViewModel(@JvmField val dataSource: FavoritesStore, @JvmField val repository: ConfigRepository) : ViewModel() {
    val seriesInfoState = mutableStateOf<SeriesInfo?>(null)
    val progressMapState = mutableStateOf<Map<String, List<flix.gratis.data.models.Episode>>>(emptyMap())
    val seasonsState = mutableStateOf<List<Int>>(emptyList())
    val selectedSeasonState = mutableStateOf<Int?>(null)
    val errorState = mutableStateOf<String?>(null)
    val loadingState = mutableStateOf(true)
    val isLoading get() = loadingState
    val error get() = errorState

    suspend fun load(seriesId: Int) = ContentLoaderCoroutine(8, seriesId, this).run()

    fun selectSeason(season: Int) {
        selectedSeasonState.value = season
    }
}
