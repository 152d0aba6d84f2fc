package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.models.MovieInfo
import kotlinx.coroutines.launch

/** The phone movie detail's state: the movie, and whether its stream is available (null: not known). */
data class MovieDetailsUiState(
    val movie: MovieInfo? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isAvailable: Boolean? = null,
    val isChecking: Boolean = false
)

/** The phone movie detail (movie_detail/{movieId}): the movie's info, then its availability check (vod.php check). */
class MovieDetailsViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ContentRepository(application)
    val uiState = mutableStateOf(MovieDetailsUiState())

    fun load(movieId: Int) {
        uiState.value = MovieDetailsUiState()
        viewModelScope.launch {
            repository.getMovieInfo(movieId)
                .onSuccess { movie ->
                    uiState.value = uiState.value.copy(movie = movie, isLoading = false, isChecking = true)
                    val available = runCatching { repository.apiService.checkVodStatus(movieId) }.getOrNull()
                        ?.let { if (it.success) it.data?.available else null }
                    uiState.value = uiState.value.copy(isAvailable = available, isChecking = false)
                }
                .onFailure { e -> uiState.value = uiState.value.copy(isLoading = false, error = e.message ?: "Erro ao carregar filme") }
        }
    }
}
