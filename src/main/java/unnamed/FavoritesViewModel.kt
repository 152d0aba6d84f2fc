package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The favorites screen's model: the saved favorites, movies and series in a row each. */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    private val store = FavoritesStore(application)
    val uiState = MutableStateFlow(ItemListUiState<CategoryRow>())

    fun load() {
        val favorites = store.favorites()
        uiState.value = ItemListUiState(
            listOf("Filmes" to "movie", "Séries" to "series").mapNotNull { (name, type) ->
                favorites.filter { it.type == type }.takeIf { it.isNotEmpty() }?.let { CategoryRow(name, it) }
            }
        )
    }
}
