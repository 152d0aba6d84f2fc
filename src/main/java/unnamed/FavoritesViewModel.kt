package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The favorites screen's model: what the app marks as favorite, the followed series (the series
 * page's follow state is its isFavorite), through series_follow.php following.
 */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = EpisodeRepository(ApiClient.apiService, AuthRepository(ApiClient.apiService, application))
    val uiState = MutableStateFlow(ItemListUiState<CategoryRow>(isLoading = true))

    suspend fun load() {
        uiState.value = repository.getFollowingSeries(1, 100).fold(
            { response -> ItemListUiState(listOf(CategoryRow("Séries", response.series)).filter { it.items.isNotEmpty() }) },
            { e -> ItemListUiState(error = e.message ?: "Erro ao carregar séries") }
        )
    }
}
