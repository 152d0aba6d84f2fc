package unnamed

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.models.CreateOfflineReportRequest
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.TrailerItem
import kotlinx.coroutines.launch

/**
 * The phone movie detail's state: the movie, and whether its stream is available (null: not known); its trailer while
 * shown, the report types while the report dialog is open, and the last trailer or report message.
 */
data class MovieDetailsUiState(
    val movie: MovieInfo? = null,
    val isLoading: Boolean = true,
    val error: String? = null,
    val isAvailable: Boolean? = null,
    val isChecking: Boolean = false,
    val trailer: TrailerItem? = null,
    val reporting: Boolean = false,
    val message: String? = null
)

/**
 * The phone movie detail (movie_detail/{movieId}): the movie's info, then its availability check (vod.php check); its
 * trailer (trailers.php search) and its report (report.php check, report types, create).
 */
class MovieDetailsViewModel(application: Application) : AndroidViewModel(application) {
    val repository = ContentRepository(application)
    val authRepository = AuthRepository(repository.apiService, application)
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

    private fun update(change: MovieDetailsUiState.() -> MovieDetailsUiState) {
        uiState.value = uiState.value.change()
    }

    /** The movie's trailer: the trailers found by its name, the one of this movie. */
    fun openTrailer() {
        val movie = uiState.value.movie ?: return
        viewModelScope.launch {
            val token = authRepository.getAuthToken()?.let { "Bearer $it" } ?: ""
            val trailer = runCatching { repository.apiService.searchTrailers(token, movie.name).data?.trailers }.getOrNull().orEmpty()
                .map { it.toTrailerItem() }.firstOrNull { it.contentId == movie.id.toString() }
            update { copy(trailer = trailer, message = if (trailer == null) "Trailer indisponível" else null) }
        }
    }

    fun closeTrailer() = update { copy(trailer = null) }

    /** The report dialog, unless this user has reported the movie already (report.php check). */
    fun openReport() {
        val movie = uiState.value.movie ?: return
        viewModelScope.launch {
            val token = authRepository.getAuthToken() ?: return@launch update { copy(message = "Faça login para reportar um problema") }
            val reported = runCatching { repository.apiService.checkIfReported("Bearer $token", "movie", movie.id).data?.reported }.getOrNull()
            if (reported == true) return@launch update { copy(message = "Você já reportou um problema neste filme") }
            update { copy(reporting = true, message = null) }
        }
    }

    fun closeReport() = update { copy(reporting = false) }

    /** Sends the report of [type] with [description] (AuthRepository.createOfflineReport). */
    fun sendReport(type: String, description: String) {
        val movie = uiState.value.movie ?: return
        closeReport()
        viewModelScope.launch {
            authRepository.createOfflineReport(CreateOfflineReportRequest("movie", movie.id, movie.name, type, description.ifBlank { null }))
                .onSuccess { update { copy(message = "Problema reportado com sucesso!") } }
                .onFailure { e -> update { copy(message = e.message ?: "Erro ao enviar report") } }
        }
    }
}
