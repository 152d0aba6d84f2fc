/*
 * Loads one series for the phone detail screen and publishes everything through the single
 * MutableStateFlow uiState, which followState and uiStateFlow return under other names. load marks
 * the state loading and reads the login flag once. It asks whether the user pays only when logged
 * in, then fetches the series info and writes either the series or an error, together with both
 * flags. Only a logged-in user goes on to ContentLoaderCoroutine, which is handed this view model.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The phone series detail's state: the series, the session's gates and the follow status. */
data class SeriesDetailUiState(
    val series: SeriesInfo? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isLoggedIn: Boolean = false,
    val isPaidUser: Boolean = false,
    val isFollowing: Boolean = false,
    val followCount: Int = 0,
    val isFollowLoading: Boolean = false,
    val isVip: Boolean = false,
    val notificationsEnabled: Boolean = false,
    val newEpisodesCount: Int = 0,
    val newSeasonsCount: Int = 0
) {
    val seriesInfo: SeriesInfo? get() = series
    val isFavorite: Boolean get() = isFollowing
}

/** The phone series detail (series_detail/{seriesId}): seasons and episodes, and the follow status of a logged-in user. */
class SeriesDetailViewModel2(application: Application) : AndroidViewModel(application) {
    val configRepository = ConfigRepository(application)
    val authRepository = configRepository.authRepository
    val episodeRepository = EpisodeRepository(configRepository.apiService, authRepository)
    /**
     * Every write goes through update, so coroutines from repeated load calls cannot lose each
     * other's fields; the fetch that finishes last still decides the series or error shown.
     */
    val uiState = MutableStateFlow(SeriesDetailUiState())
    val followState get() = uiState
    val uiStateFlow get() = uiState

    fun load(seriesId: Int) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true, error = null) }
            // first() takes the current login value and stops collecting, so a later login does
            // not rerun load.
            val loggedIn = authRepository.isLoggedIn.first()
            val paid = loggedIn && authRepository.isPaidUser()
            configRepository.getSeriesInfo(seriesId)
                .onSuccess { info -> uiState.update { it.copy(series = info, isLoading = false, isLoggedIn = loggedIn, isPaidUser = paid) } }
                .onFailure { e -> uiState.update { it.copy(isLoading = false, isLoggedIn = loggedIn, isPaidUser = paid, error = e.message ?: "Erro ao carregar série") } }
            if (!loggedIn) return@launch
            ContentLoaderCoroutine(4, seriesId, this@SeriesDetailViewModel2).run()
        }
    }

    /** A followed VIP series: its new episodes and seasons since it was followed. */
    suspend fun onFollowedSeriesLoaded(info: SeriesInfo, seriesId: Int) = loadNewEpisodes(seriesId, info)
}
