package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.FollowedSeries
import kotlinx.coroutines.flow.MutableStateFlow

/** My series' state: the followed series (series_follow.php following). */
data class FollowingSeriesState(
    val isLoading: Boolean = false,
    val followedSeries: List<FollowedSeries> = emptyList(),
    val error: String? = null
)

/** My series (my_series): the series the user follows, loaded by MultiTaskSuspendLambda kind 7, unfollowed by AppCoroutineBody kind 3. */
class MySeriesViewModel(application: Application) : AndroidViewModel(application) {
    val repository = EpisodeRepository(ApiClient.apiService, AuthRepository(ApiClient.apiService, application.applicationContext))
    val seriesRepository get() = repository
    val state = MutableStateFlow(FollowingSeriesState())
}

