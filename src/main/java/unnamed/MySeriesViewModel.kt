package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.FollowSeriesResponse
import flix.gratis.data.models.FollowedSeries
import flix.gratis.data.models.FollowingSeriesResponse
import flix.gratis.data.models.UnfollowSeriesRequest
import kotlinx.coroutines.flow.MutableStateFlow

/** My series: the followed series (MultiTaskSuspendLambda kind 7) and unfollow (AppCoroutineBody kind 3). */
class MySeriesViewModel(application: Application) : AndroidViewModel(application) {
    val seriesRepository = SeriesRepository(ApiClient.apiService, AuthRepository(ApiClient.apiService, application.applicationContext))
    val state = MutableStateFlow(FollowingSeriesState())

    /** The names the followed-series loader uses. */
    val repository get() = seriesRepository
}

typealias SeriesInfoHolder = MySeriesViewModel

data class FollowingSeriesState(
    val isLoading: Boolean = false,
    val followedSeries: List<FollowedSeries> = emptyList(),
    val error: String? = null
)

/** series_follow.php for the logged-in user. */
class SeriesRepository(private val apiService: ApiService, private val authRepository: AuthRepository) {
    private suspend fun bearer() = "Bearer ${authRepository.getAuthToken() ?: ""}"

    suspend fun getFollowingSeries(page: Int, limit: Int): Result<FollowingSeriesResponse> = runCatching {
        val response = apiService.getFollowingSeries(bearer(), page, limit)
        response.data.takeIf { response.success } ?: error(response.error ?: "Erro ao carregar séries")
    }

    suspend fun unfollowSeries(seriesId: Int): Result<FollowSeriesResponse?> = runCatching {
        val response = apiService.unfollowSeries(bearer(), UnfollowSeriesRequest(seriesId.toString()))
        if (!response.success) error(response.error ?: "Erro ao deixar de seguir")
        response.data
    }
}
