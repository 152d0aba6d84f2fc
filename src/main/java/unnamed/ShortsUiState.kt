package unnamed

import flix.gratis.data.models.AdmobConfig
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerSortBy
import flix.gratis.data.models.TrailerType

/**
 * The shorts screen's state: the trailers loaded so far ([page] is the last page loaded, [type] the
 * filter, null for all), the page on screen, the login dialog, and what the interstitial needs.
 */
data class ShortsUiState(
    val trailers: List<TrailerItem> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val page: Int = 1,
    val hasMore: Boolean = false,
    val currentIndex: Int = 0,
    val type: TrailerType? = null,
    val showDialog: Boolean = false,
    val admobConfig: AdmobConfig? = null,
    val adsEnabled: Boolean? = null,
    val isPaidUser: Boolean = false,
    /** The filter, page and type as the merged loaders (AppCoroutineBody kinds 12 and 13) name them. */
    val filter: ShortsFilter = ShortsFilter(),
    val currentPage: Int = 1,
    val selectedType: TrailerType? = null
)

/** The trailer feed's filter: type, genre and order (trailers.php list). */
data class ShortsFilter(val type: TrailerType? = null, val genre: String? = null, val sortBy: TrailerSortBy? = null)
