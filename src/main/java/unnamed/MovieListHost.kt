package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.Series
import kotlinx.coroutines.flow.MutableStateFlow

/** A list screen of series (series.php list), loaded once (LambdaDispatcher kind 9). */
class MovieListHost(application: Application) : AndroidViewModel(application) {
    val uiState = MutableStateFlow(ItemListUiState<Series>())

    suspend fun loadSeries() {
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        uiState.value = try {
            val response = ApiClient.apiService.getSeries()
            if (response.success) ItemListUiState(response.data.orEmpty())
            else ItemListUiState(error = response.error ?: "Erro ao carregar séries")
        } catch (e: Exception) {
            ItemListUiState(error = e.message ?: "Erro de conexão")
        }
    }
}
