package unnamed

import flix.gratis.data.models.AdmobConfig
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerSortBy
import flix.gratis.data.models.TrailerType

/**
 * The shorts screen's state: the trailers loaded so far ([currentPage] is the last page loaded,
 * [selectedType] the type filter, null for all), the page on screen, the login dialog, and what the
 * interstitial needs.
 */
data class ShortsUiState(
    val trailers: List<TrailerItem> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
    val hasMore: Boolean = false,
    val currentIndex: Int = 0,
    val showDialog: Boolean = false,
    val admobConfig: AdmobConfig? = null,
    val adsEnabled: Boolean? = null,
    val isPaidUser: Boolean = false,
    val filter: ShortsFilter = ShortsFilter(),
    val currentPage: Int = 1,
    val selectedType: TrailerType? = null
) {
    val page get() = currentPage
    val type get() = selectedType

    companion object {
        /**
         * copy$default as the compiled code calls it: each field whose bit in [mask] is set keeps
         * the state's value (the values passed there are placeholders).
         */
        @JvmStatic
        fun copyWith(
            state: ShortsUiState, trailers: List<TrailerItem>?, isLoading: Boolean, isLoadingMore: Boolean, error: String?,
            page: Int, hasMore: Boolean, type: TrailerType?, admobConfig: AdmobConfig?, currentIndex: Int,
            showDialog: Boolean, adsEnabled: Boolean?, isPaidUser: Boolean, mask: Int
        ): ShortsUiState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return state.copy(
                trailers = if (keep(0)) state.trailers else trailers.orEmpty(),
                isLoading = if (keep(1)) state.isLoading else isLoading,
                isLoadingMore = if (keep(2)) state.isLoadingMore else isLoadingMore,
                error = if (keep(3)) state.error else error,
                currentPage = if (keep(4)) state.currentPage else page,
                hasMore = if (keep(5)) state.hasMore else hasMore,
                selectedType = if (keep(6)) state.selectedType else type,
                admobConfig = if (keep(7)) state.admobConfig else admobConfig,
                currentIndex = if (keep(8)) state.currentIndex else currentIndex,
                showDialog = if (keep(9)) state.showDialog else showDialog,
                adsEnabled = if (keep(10)) state.adsEnabled else adsEnabled,
                isPaidUser = if (keep(11)) state.isPaidUser else isPaidUser
            )
        }
    }
}

/** The trailer feed's filter: type, genre and order (trailers.php list). */
data class ShortsFilter(val type: TrailerType? = null, val genre: String? = null, val sortBy: TrailerSortBy? = null)
