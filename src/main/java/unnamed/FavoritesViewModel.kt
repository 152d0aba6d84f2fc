package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The favorites screen's model: what the app marks as favorite, the followed series (the series
 * page's follow state is its isFavorite), loaded as My series loads them (MultiTaskSuspendLambda
 * kind 7 into [followed]), shown as one row.
 */
class FavoritesViewModel(application: Application) : AndroidViewModel(application) {
    val followed = MySeriesViewModel(application)
    val uiState = followed.state.map { s ->
        ItemListUiState(listOf(CategoryRow("Séries", s.followedSeries)).filter { it.items.isNotEmpty() }, s.isLoading, s.error)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ItemListUiState(isLoading = true))

    suspend fun load() = MultiTaskSuspendLambda(followed, 7).run()
}
