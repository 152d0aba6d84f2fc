/*
 * Holds the series list as a StateFlow that loadSeries fills; it suspends, so callers must run it
 * from a coroutine.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow

/** The series screen's model (series.php list, by category), loaded once. */
class MovieListHost(application: Application) : AndroidViewModel(application) {
    val uiState = MutableStateFlow(ItemListUiState<CategoryRow>())

    suspend fun loadSeries() {
        // Loading is set and any old error cleared before the network calls, so observers see the
        // loading state first.
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        uiState.value = try {
            val api = ApiClient.apiService
            val response = api.getSeries()
            if (response.success) ItemListUiState(groupByCategory(response.data.orEmpty(), api.getSeriesCategories().data.orEmpty()) { it.categoryId })
            else ItemListUiState(error = response.error ?: "Erro ao carregar séries")
        } catch (e: Exception) {
            // Any exception, including one from the category fetch, replaces the whole state with
            // just the error message.
            ItemListUiState(error = e.message ?: "Erro de conexão")
        }
    }
}
