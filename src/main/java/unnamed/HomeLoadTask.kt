package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * HomeViewModel's two loads: 0 the content rows (from the start-up load when it has run, else
 * fetched), 1 the continue-watching rows.
 */
class HomeLoadTask(private val viewModel: HomeViewModel, private val continuation: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> try {
                val api = viewModel.configRepository.apiService
                val top10Movies = runCatching { api.getTop10Movies().data.orEmpty() }.getOrDefault(emptyList())
                val top10Series = runCatching { api.getTop10Series().data.orEmpty() }.getOrDefault(emptyList())
                viewModel._uiState.value = viewModel._uiState.value.copy(top10Movies = top10Movies, top10Series = top10Series)
                val categories = api.getVodCategories().data.orEmpty()
                val states = viewModel.contentStates
                if (states.isLoaded.value) {
                    viewModel.updateHomeContent(categories, states.movies.value, states.series.value)
                } else {
                    viewModel.updateHomeContent(categories, api.getMovies().data.orEmpty(), api.getSeries().data.orEmpty())
                }
            } catch (e: Exception) {
                viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false, error = e.message ?: "Erro de conexão")
            }
            else -> viewModel.refreshContinueWatching()
        }
    }
}
