package unnamed

import androidx.lifecycle.ViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.Movie
import kotlinx.coroutines.flow.MutableStateFlow

/** A content screen's model: the movies, from the start-up load when it has them (LambdaDispatcher kind 5). */
class ContentViewModel : ViewModel() {
    val uiState = MutableStateFlow(ItemListUiState<Movie>())

    suspend fun load() {
        if (ContentStates.isLoaded.value) {
            uiState.value = ItemListUiState(ContentStates.movies.value)
            return
        }
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        uiState.value = try {
            val response = ApiClient.apiService.getMovies()
            if (response.success) ItemListUiState(response.data.orEmpty())
            else ItemListUiState(error = response.error ?: "Erro ao carregar filmes")
        } catch (e: Exception) {
            ItemListUiState(error = e.message ?: "Erro de conexão")
        }
    }
}
