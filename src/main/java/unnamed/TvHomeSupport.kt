package unnamed

import android.content.Context
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.ApiResponse
import flix.gratis.data.models.Category
import flix.gratis.data.models.Channel
import flix.gratis.data.models.FeaturedContentResponse
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import flix.gratis.data.models.Top10Item
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The TV session's flags in "tv_auth": demo mode (set at pairing) and VIP. */
class FavoritesStore(private val context: Context) {
    private val prefs = context.getSharedPreferences("tv_auth", Context.MODE_PRIVATE)

    fun isDemo(): Boolean = isDemoMode()

    /** The demo account's series info and movie info (the TV player and details in demo mode). */
    suspend fun getDemoSeries(id: Int) = DemoRepository(context, flix.gratis.data.api.ApiClient.apiService).getDemoSeriesInfo(id)

    suspend fun getDemoMovie(id: Int) = DemoRepository(context, flix.gratis.data.api.ApiClient.apiService).getDemoMovieInfo(id)

    fun isVip(): Boolean = prefs.getBoolean("is_vip", false)

    fun isDemoMode(): Boolean = prefs.getBoolean("is_demo", false)
}

/** A sort holder of the TV home feed: key (a time or an id), the Movie or Series, its type. */
class ContentItem(@JvmField val key: Long, @JvmField val payload: Any, @JvmField val type: String)

/**
 * The TV home's orders (an R8-merged comparator group), largest first: kinds 3 and 6 feed items by
 * key, 4 series by id, 5 series by last_modified.
 */
class ComparatorByKey(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        3, 6 -> (b as ContentItem).key.compareTo((a as ContentItem).key)
        4 -> (b as Series).id.compareTo((a as Series).id)
        5 -> ((b as Series).lastModified?.toLongOrNull() ?: 0L).compareTo((a as Series).lastModified?.toLongOrNull() ?: 0L)
        else -> throw IllegalStateException("ComparatorByKey kind $kind")
    }
}

/** A hero item of the admin's custom featured list. */
data class FeaturedItemUi(val id: Int, val name: String, val poster: String, val type: String)

/** A demo list item as the TV home maps it. */
class DemoContentItem(val id: Int?, val name: String?, val cover: String?, val poster: String)

/**
 * The TV home's content calls, as plain lists: the catalogue (or the demo account's lists in demo
 * mode), trending (best rated) and recent, top 10, featured.
 */
class TvContentApi(private val apiService: ApiService, private val demo: DemoRepository) {
    private fun <T> ApiResponse<T>.list(): T = if (success && data != null) data else error(error ?: "Erro ao carregar")

    suspend fun getAllChannels(isDemo: Boolean): List<Channel> =
        if (isDemo) demo.getDemoChannels().getOrThrow() else apiService.getLiveChannels().let { if (it.success && it.data != null) it.data else emptyList() }

    suspend fun getAllMovies(isDemo: Boolean): List<Movie> =
        if (isDemo) demo.getDemoMovies().getOrThrow() else apiService.getMovies().list()

    suspend fun getAllSeries(isDemo: Boolean): List<Series> =
        if (isDemo) demo.getDemoSeries().getOrThrow() else apiService.getSeries().list()

    suspend fun getDemoTrendingMovies(): List<DemoContentItem> =
        demo.getDemoMovies().getOrThrow().take(20).map { DemoContentItem(it.id, it.name, null, it.icon.ifEmpty { it.poster }) }

    suspend fun getDemoPopularSeries(): List<DemoContentItem> =
        demo.getDemoSeries().getOrThrow().take(20).map { DemoContentItem(it.id, it.name, it.cover.ifEmpty { null }, it.poster) }

    suspend fun getTrendingMovies(): List<Movie> = apiService.getMovies().list().sortedByDescending { it.rating }.take(20)

    suspend fun getPopularSeries(): List<Series> = apiService.getSeries().list().sortedByDescending { it.rating }.take(20)

    suspend fun getTrendingSeries(): List<Series> = apiService.getSeries().list().sortedWith(ItemComparator(2)).take(20)

    suspend fun getLiveCategories(): List<Category> = apiService.getLiveCategories().list()

    suspend fun getMovieCategories(): List<Category> = apiService.getVodCategories().list()

    suspend fun getSeriesCategories(): List<Category> = apiService.getSeriesCategories().list()

    suspend fun getTopMovies(): List<Top10Item> = apiService.getTop10Movies().data.orEmpty()

    suspend fun getTopSeries(): List<Top10Item> = apiService.getTop10Series().data.orEmpty()

    suspend fun getCustomFeatured(): FeaturedContentResponse = apiService.getFeaturedContent()

    suspend fun getDemoHomeFeaturedChannels(): List<Channel> = apiService.getFeaturedChannels().list()
}

internal val TvHomeViewModel._channelCategories get() = channelCategories
internal val TvHomeViewModel._movieCategories get() = movieCategories
internal val TvHomeViewModel._seriesCategories get() = seriesCategories
internal val TvHomeViewModel._trendingMovies get() = trendingMovies
internal val TvHomeViewModel._popularSeries get() = popularSeries
internal val TvHomeViewModel._trendingSeries get() = trendingSeries
internal val TvHomeViewModel._popularChannels get() = popularChannels
internal val TvHomeViewModel._recentSeries get() = featuredItems
internal val TvHomeViewModel._isLoading get() = isLoading
internal fun TvHomeViewModel.groupChannelsByCategory(list: List<Channel>) = TvHomeViewModel.groupChannelsByCategory(this, list)
internal fun TvHomeViewModel.groupMoviesByCategory(list: List<Movie>) = TvHomeViewModel.groupMoviesByCategory(this, list)
internal fun TvHomeViewModel.groupSeriesByCategory(list: List<Series>) = TvHomeViewModel.groupSeriesByCategory(this, list)
internal fun TvHomeViewModel.buildHomeFeed(movies: List<Movie>, series: List<Series>) = TvHomeViewModel.buildHomeFeed(this, movies, series)
internal fun TvHomeViewModel.refreshHomeFeedAsync(movies: List<Movie>, series: List<Series>) = TvHomeViewModel.launchHomeFeedRefresh(this, movies, series)

/**
 * TvHomeViewModel's two start loads: kind 0 the home sections (loadHomeContent), kind 1 the whole
 * catalogue (channels, movies, series), grouped by category and fed to the home feed.
 */
class TvHomeLoadTask(private val viewModel: TvHomeViewModel, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> scope.loadHomeContent(viewModel)
            1 -> {
                val isDemo = viewModel.session.isDemoMode()
                val channels = runCatching { viewModel.api.getAllChannels(isDemo) }.getOrDefault(emptyList())
                val movies = runCatching { viewModel.api.getAllMovies(isDemo) }.getOrDefault(emptyList())
                val series = runCatching { viewModel.api.getAllSeries(isDemo) }.getOrDefault(emptyList())
                viewModel.allChannels.value = channels
                viewModel.allMovies.value = movies
                viewModel.allSeries.value = series
                viewModel.groupChannelsByCategory(channels)
                viewModel.groupMoviesByCategory(movies)
                viewModel.groupSeriesByCategory(series)
                viewModel.refreshHomeFeedAsync(movies, series)
            }
            else -> throw IllegalStateException("TvHomeLoadTask kind $kind")
        }
    }
}

/**
 * Rebuilds the home feed (recently added, new episodes) from the catalogue, then publishes it to
 * the Android TV home-screen channel (updateRecentChannel throttles itself).
 */
class HomeFeedRefreshJob(
    private val movies: List<Movie>,
    private val series: List<Series>,
    private val viewModel: TvHomeViewModel,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TvHomeViewModel.buildHomeFeed(viewModel, movies, series)
        withContext(Dispatchers.IO) { updateRecentChannel(viewModel.settings, movies, series) }
    }
}
