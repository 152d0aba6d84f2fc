/*
 * Keeps the state a TV player screen observes and records how far the viewer got. A begin call
 * (beginPlayback, reached through playEpisode, or beginMoviePlayback, reached through
 * MovieStartedSuspendLambda) must run before saveProgress, because it sets the content id, type,
 * title and poster that saveProgress passes to WatchProgressManager. Most state sits in a private
 * writable holder and is exposed read-only through asStateFlow. loadStream works apart from this:
 * it resets the stream flows and hands the fetch to a coroutine in viewModelScope.
 */
package unnamed

import android.content.Context
import android.util.Log

import androidx.lifecycle.viewModelScope

import flix.gratis.data.models.Episode
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.watchprogress.WatchProgressManager

import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The movie lambda below refers to this class by this name.
 */
typealias TvPlayerViewModel = PlayerProgressViewModel

class PlayerProgressViewModel(
    val repository: ConfigRepository,
    val settingsStore: FavoritesStore,
    private val watchProgressManager: WatchProgressManager,
    private val context: Context
) : BaseViewModel() {

    /**
     * Only beginPlayback sets these four, together. saveProgress needs all of them non-null for
     * its direct episode save, and the background series lookup compares seriesId to drop a result
     * for a series that is no longer playing.
     */
    private var seriesId: Int? = null
    private var seriesTitle: String? = null
    private var seasonNumber: Int? = null
    private var episodeNumber: Int? = null

    /**
     * playEpisode clears this to null when an episode starts.
     */
    private val pendingEpisodeState = StateFactory.create<Episode?>(null)
    val pendingEpisode = pendingEpisodeState.asStateFlow()

    // -- Player State --
    private val episodeActiveState = StateFactory.create(true)
    val episodeActive = episodeActiveState.asStateFlow()

    /**
     * Reset to null at each beginPlayback and filled only by that call's successful lookup.
     */
    private val selectedSeriesState = StateFactory.create(null as SeriesInfo?)
    val selectedSeries = selectedSeriesState.asStateFlow()

    private val titleState = StateFactory.create("")
    val title = titleState.asStateFlow()

    /**
     * saveProgress falls back to this id when the four series fields are not all set.
     */
    val seriesInfoState = StateFactory.create(null as SeriesInfo?)
    val seriesInfo = seriesInfoState.asStateFlow()

    val progressMapState = StateFactory.create(emptyMap<String, List<Episode>>())
    val progressMap = progressMapState.asStateFlow()

    private val episodeIdState = StateFactory.create(null as Int?)
    val currentEpisodeId = episodeIdState.asStateFlow()

    val loadingState = StateFactory.create(false)
    val loading = loadingState.asStateFlow()

    // Content info for saving progress
    private var contentId: Int = 0
    /**
     * Empty until a begin call runs. saveProgress has no case for an empty string, so nothing is
     * saved before then.
     */
    private var contentType: String = ""
    /**
     * Overwritten by each begin call, even with null, so a new item never keeps the last poster.
     */
    var posterUrl: String? = ""

    // -- Stream --
    val errorMessage = MutableStateFlow<String?>(null)
    val isLoading = MutableStateFlow(false)
    val streamUrl = MutableStateFlow<String?>(null)

    /** The TV's pairing ("tv_auth"), whose tv_token the stream calls send. */
    val prefs = lazy { context.getSharedPreferences("tv_auth", Context.MODE_PRIVATE) }
    val contentRepository by lazy { ContentRepository(context) }
    val demoRepository by lazy { DemoRepository(context, ApiClient.apiService) }

    /** Loads the address of [type] (live, movie or series) [id] into streamUrl, or its error into errorMessage. */
    fun loadStream(type: String, id: Int, title: String) {
        // The old URL and error are cleared before loading starts, so observers never pair the new
        // load with the last stream's result.
        streamUrl.value = null
        errorMessage.value = null
        isLoading.value = true
        // The work runs in viewModelScope, so it is cancelled when the model is cleared.
        viewModelScope.launch { MultiActionSuspendLambda(this@PlayerProgressViewModel, type, id, title)(this) }
    }

    /**
     * Plays the given episode and clears any pending episode.
     */
    fun playEpisode(
        episode: Episode,
        seriesId: Int,
        seriesTitle: String,
        seasonNumber: Int,
        posterUrl: String?
    ) {
        @Suppress("UNUSED_VARIABLE")
        val isResuming = contentType == "episode"

        // The id is published before beginPlayback, and the pending episode is dropped because it
        // is now playing.
        episodeIdState.value = episode.id
        pendingEpisodeState.value = null
        beginPlayback(
            episodeId = episode.id,
            episodeTitle = episode.title,
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            seasonNumber = seasonNumber,
            episodeNumber = episode.episodeNum,
            posterUrl = posterUrl
        )
    }

    /**
     * Stores everything saveProgress needs for an episode, then looks up the series in the
     * background. The saved episode number comes from the caller, which playEpisode takes from
     * episode.episodeNum.
     */
    fun beginPlayback(
        episodeId: Int,
        episodeTitle: String,
        seriesId: Int,
        seriesTitle: String,
        seasonNumber: Int,
        episodeNumber: Int,
        posterUrl: String?
    ) {
        titleState.value = episodeTitle
        episodeActiveState.value = true
        // Cleared so the previous series' info is not shown while the new lookup runs.
        selectedSeriesState.value = null

        // Store content info for progress saving
        this@PlayerProgressViewModel.contentId = episodeId
        // "episode" selects the branch in saveProgress that uses the four series fields.
        this@PlayerProgressViewModel.contentType = "episode"
        this@PlayerProgressViewModel.posterUrl = posterUrl
        this@PlayerProgressViewModel.seriesId = seriesId
        this@PlayerProgressViewModel.seriesTitle = seriesTitle
        this@PlayerProgressViewModel.seasonNumber = seasonNumber
        this@PlayerProgressViewModel.episodeNumber = episodeNumber

        // Fetch series info in the background
        viewModelScope.launch {
            // Only success writes state. A failed lookup leaves selectedSeries null and reports
            // nothing. A lookup for a series that no longer plays writes nothing.
            repository.getSeriesInfo(seriesId)
                .onSuccess { info ->
                    if (this@PlayerProgressViewModel.seriesId == seriesId) selectedSeriesState.value = info
                }
        }
    }

    /** Plays a movie: its id, title and poster are what saveProgress stores. */
    fun beginMoviePlayback(movieId: Int, title: String, posterUrl: String?) {
        titleState.value = title
        contentId = movieId
        // Only contentType decides saveProgress's branch, so the series fields left from an
        // earlier episode are ignored for a movie.
        contentType = "movie"
        this.posterUrl = posterUrl
    }

    /**
     * Save watch progress
     */
    fun saveProgress(positionMs: Long, durationMs: Long) {
        // There is no else branch: a type other than these three is silently not saved.
        when (contentType) {
            "movie" -> {
                // The title saved is whatever titleState holds, which is the title of the last
                // begin call.
                watchProgressManager.saveMovieProgress(
                    movieId = contentId,
                    title = titleState.value,
                    posterUrl = posterUrl,
                    positionMs = positionMs,
                    durationMs = durationMs
                )
            }
            "episode", "series" -> {
                // The fields are copied to locals because Kotlin will not smart-cast mutable
                // properties to non-null.
                val sId = seriesId
                val sTitle = seriesTitle
                val season = seasonNumber
                val episode = episodeNumber

                if (sId != null && sTitle != null && season != null && episode != null) {
                    // We have full series info
                    watchProgressManager.saveEpisodeProgress(
                        episodeId = contentId,
                        seriesId = sId,
                        seriesTitle = sTitle,
                        season = season,
                        episode = episode,
                        episodeTitle = titleState.value,
                        posterUrl = posterUrl,
                        positionMs = positionMs,
                        durationMs = durationMs
                    )
                } else {
                    // Try to get from title if available
                    val titleParts = titleState.value.split(" - ")
                    // Parses a title shaped like "Show - S02E05". Split on " - ", that gives
                    // "Show" and "S02E05". A title with no separator, such as "Pilot", gives
                    // series title "Pilot" and an empty season part.
                    val extractedSeriesTitle = titleParts.getOrNull(0) ?: titleState.value
                    val seasonEpisode = titleParts.getOrNull(1) ?: ""

                    // Each regex takes its first match. In "S02E05", group 1 is "02" for the
                    // season and "05" for the episode, and these parse to 2 and 5.
                    val seasonMatch = Regex("S(\\d+)").find(seasonEpisode)
                    val episodeMatch = Regex("E(\\d+)").find(seasonEpisode)

                    // Without a match, or with digits too long for an Int, season and episode
                    // default to 1. For "Pilot" that gives S1E1.
                    val extractedSeason = seasonMatch?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1
                    val extractedEpisode = episodeMatch?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1

                    // The parsed fields are only saved if this stored series id exists. Otherwise
                    // a warning is logged and this position is lost.
                    val extractedSeriesId = seriesInfoState.value?.id

                    if (extractedSeriesId != null) {
                        // Use the stored series ID
                        watchProgressManager.saveEpisodeProgress(
                            episodeId = contentId,
                            seriesId = extractedSeriesId,
                            seriesTitle = extractedSeriesTitle,
                            season = extractedSeason,
                            episode = extractedEpisode,
                            episodeTitle = titleState.value,
                            posterUrl = posterUrl,
                            positionMs = positionMs,
                            durationMs = durationMs
                        )
                    } else {
                        // Cannot save without seriesId
                        Log.w("TvPlayerViewModel", "Cannot save episode progress - no seriesId available for episode $contentId")
                    }
                }
            }
        }
    }
}


/** A movie whose stream was found: registered with the player's model, whose progress saving stores its id, title and poster. */
class MovieStartedSuspendLambda(
    private val movieId: Int,
    private val type: String,
    private val title: String?,
    private val viewModel: TvPlayerViewModel,
    private val posterUrl: String?,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Records the movie as the current item. A null title becomes an empty string, and that empty
     * title is what saveProgress would store.
     */
    override suspend fun invoke(scope: CoroutineScope) = viewModel.beginMoviePlayback(movieId, title.orEmpty(), posterUrl)
}
