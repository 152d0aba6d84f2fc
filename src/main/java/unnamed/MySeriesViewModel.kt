package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.FollowedSeries
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** My series' state: the followed series (series_follow.php following). */
data class FollowingSeriesState(
    val isLoading: Boolean = false,
    val followedSeries: List<FollowedSeries> = emptyList(),
    val error: String? = null
)

/** My series (my_series): the series the user follows. */
class MySeriesViewModel(application: Application) : AndroidViewModel(application) {
    val repository = EpisodeRepository(ApiClient.apiService, AuthRepository(ApiClient.apiService, application.applicationContext))
    val seriesRepository get() = repository
    val state = MutableStateFlow(FollowingSeriesState())

    /** The first page of up to 100 followed series; a failure keeps what was listed and sets the error. */
    fun load() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, error = null) }
            repository.getFollowingSeries(1, 100)
                .onSuccess { response -> state.value = FollowingSeriesState(false, response.series, null) }
                .onFailure { e -> state.update { it.copy(isLoading = false, error = e.message ?: "Erro ao carregar séries") } }
        }
    }
}

typealias SeriesInfoHolder = MySeriesViewModel
