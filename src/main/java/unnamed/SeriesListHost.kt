/*
 * Loads the trailer list for a list screen and keeps the result in uiState. loadTrailers suspends,
 * so the caller's scope decides when it runs and when it is cancelled.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.TrailerItem
import kotlinx.coroutines.flow.MutableStateFlow

/** A list screen of trailers (trailers.php list), loaded once. */
class SeriesListHost(application: Application) : AndroidViewModel(application) {
    private val authRepository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val uiState = MutableStateFlow(ItemListUiState<TrailerItem>())

    suspend fun loadTrailers() {
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        // The state is replaced whole: success keeps only the items, a false success or null data
        // keeps the server's error, and a thrown exception keeps its message.
        uiState.value = try {
            // Without a login the header is sent empty.
            val token = authRepository.getAuthToken()?.let { "Bearer $it" } ?: ""
            val response = ApiClient.apiService.getTrailers(token)
            val data = response.data
            if (response.success && data != null) ItemListUiState(data.trailers.map { it.toTrailerItem() })
            else ItemListUiState(error = response.error ?: "Erro ao carregar trailers")
        } catch (e: Exception) {
            ItemListUiState(error = e.message ?: "Erro de conexão")
        }
    }
}

/** One list screen's state: its items, loading and error. */
data class ItemListUiState<T>(
    val items: List<T> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
