package unnamed

import androidx.lifecycle.ViewModel
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The movies screen's model: the movies by category, from the start-up
 * load when it has them.
 */
class ContentViewModel : ViewModel() {
    val uiState = MutableStateFlow(ItemListUiState<CategoryRow>())

    suspend fun load() {
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        uiState.value = try {
            val api = ApiClient.apiService
            val movies = if (ContentStates.isLoaded.value) ContentStates.movies.value else api.getMovies().let {
                if (!it.success) error(it.error ?: "Erro ao carregar filmes")
                it.data.orEmpty()
            }
            ItemListUiState(groupByCategory(movies, api.getVodCategories().data.orEmpty()) { it.categoryId })
        } catch (e: Exception) {
            ItemListUiState(error = e.message ?: "Erro de conexão")
        }
    }
}
