package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The shorts feed's model: trailers of one type, or all (trailers.php list). */
class ShortsViewModel(application: Application) : AndroidViewModel(application) {
    private val authRepository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val uiState = MutableStateFlow(ItemListUiState<TrailerItem>())

    fun loadTrailers(type: TrailerType?) {
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        viewModelScope.launch {
            uiState.value = try {
                val token = authRepository.getAuthToken()?.let { "Bearer $it" } ?: ""
                val response = ApiClient.apiService.getTrailers(token, type = type?.name?.lowercase())
                val data = response.data
                if (response.success && data != null) ItemListUiState(data.trailers.map { it.toTrailerItem() })
                else ItemListUiState(error = response.error ?: "Erro ao carregar trailers")
            } catch (e: Exception) {
                ItemListUiState(error = e.message ?: "Erro de conexão")
            }
        }
    }
}
