package unnamed

import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import flix.gratis.data.watchprogress.WatchProgress

/** The phone home's state, in the constructor order HomeViewModel passes it. */
data class HomeUiState(
    val isLoading: Boolean = true,
    val categories: List<Any?> = emptyList(),
    val popularMovies: List<Movie> = emptyList(),
    val popularSeries: List<Series> = emptyList(),
    val recentlyAddedMovies: List<Movie> = emptyList(),
    val recentlyAddedSeries: List<Series> = emptyList(),
    val seriesWithNewEpisodes: List<Series> = emptyList(),
    val continueMovies: List<WatchProgress> = emptyList(),
    val continueSeries: List<WatchProgress> = emptyList(),
    val top10Movies: List<Any> = emptyList(),
    val featuredItem: FeaturedItemUi? = null,
    val top10Series: List<Any> = emptyList(),
    val error: String? = null,
    val isRefreshing: Boolean = false,
    val featuredMovies: List<Movie> = emptyList(),
    val featuredSeries: List<Series> = emptyList(),
    val isCheckingAvailability: Boolean = false,
    val isAvailable: Boolean = true,
    /** The featured carousel's items (updateHomeContent's highly rated movies and series). */
    val featuredItems: List<FeaturedItemUi> = emptyList()
)
