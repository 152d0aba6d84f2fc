package unnamed

import androidx.lifecycle.ViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.flow.MutableStateFlow

/** A movie's detail (vod.php info); the retry (MultiTaskSuspendLambda kind 15) resets and loads again. */
class MovieDetailViewModel : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)
    val movieInfo = MutableStateFlow<MovieInfo?>(null)

    suspend fun load(movieId: Int) {
        isLoading.value = true
        try {
            val response = ApiClient.apiService.getMovieInfo(movieId)
            if (response.success && response.data != null) movieInfo.value = response.data
            else error.value = response.error ?: "Erro ao carregar filme"
        } catch (e: Exception) {
            error.value = e.message ?: "Erro de conexão"
        }
        isLoading.value = false
    }
}

/** A series' detail (series.php info); the retry (MultiTaskSuspendLambda kind 16) resets and loads again. */
class SeriesDetailViewModel : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)
    val seriesInfo = MutableStateFlow<SeriesInfo?>(null)

    suspend fun load(seriesId: Int) {
        isLoading.value = true
        try {
            val response = ApiClient.apiService.getSeriesInfo(seriesId)
            if (response.success && response.data != null) seriesInfo.value = response.data
            else error.value = response.error ?: "Erro ao carregar série"
        } catch (e: Exception) {
            error.value = e.message ?: "Erro de conexão"
        }
        isLoading.value = false
    }
}
