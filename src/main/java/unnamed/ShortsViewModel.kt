package unnamed

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerSortBy
import flix.gratis.data.models.TrailerType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The shorts feed's model: trailers of one type, or all (trailers.php list), by page; likes. */
class ShortsViewModel(application: Application) : AndroidViewModel(application) {
    val authRepository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val shortsRepository = ShortsRepository(
        ApiClient.apiService,
        application.getSharedPreferences("shorts_prefs", Context.MODE_PRIVATE),
        authRepository
    )
    val uiState = MutableStateFlow(ShortsUiState())

    val uiStateFlow get() = uiState

    /** Each trailer's like as last set here (optimistically, then by the server): liked, count. */
    val likeStates = mutableMapOf<String, Pair<Boolean, Int>>()

    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            val admob = ConfigRepository(application).getAppConfig().getOrNull()?.admob
            val paid = runCatching { authRepository.isPaidUser() }.getOrDefault(false)
            uiState.update { it.copy(admobConfig = admob, adsEnabled = admob?.enabled, isPaidUser = paid) }
        }
    }

    /**
     * The first page of [type], replacing the list: all types through AppCoroutineBody kind 12,
     * one type (the most popular first) through kind 13.
     */
    fun loadTrailers(type: TrailerType? = null) {
        loadJob?.cancel()
        if (type == null) uiState.update { it.copy(selectedType = null) }
        val load = if (type == null) AppCoroutineBody(this, 12) else AppCoroutineBody(this, type, 13)
        loadJob = viewModelScope.launch { load(this) }
    }

    fun setFilter(type: TrailerType?) = loadTrailers(type)

    fun dismissDialog() = uiState.update { it.copy(showDialog = false) }

    /** Applies [change] to the loaded trailer [id]. */
    fun updateTrailer(id: String, change: (TrailerItem) -> TrailerItem) =
        uiState.update { state -> state.copy(trailers = state.trailers.map { if (it.id == id) change(it) else it }) }

    companion object {
        const val PAGE_SIZE = 20

        fun updateLikeState(viewModel: ShortsViewModel, id: String, isLiked: Boolean, likeCount: Int) =
            viewModel.updateTrailer(id) { it.copy(isLiked = isLiked, likes = likeCount) }
    }
}

/**
 * ShortsViewModel's loadMore: the page after [state]'s, of the same type, added to the list
 * (trailers already there are not repeated).
 */
class LoadMoreAction(
    private val viewModel: ShortsViewModel,
    private val state: ShortsUiState,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.uiState.update { it.copy(isLoadingMore = true) }
        // A type's pages come in the order its first page had (kind 13: the most popular first).
        val result = viewModel.shortsRepository.getTrailers(state.page + 1, ShortsViewModel.PAGE_SIZE, state.type, null, state.type?.let { TrailerSortBy.POPULAR })
        viewModel.uiState.update { current ->
            result.fold(
                onSuccess = { page ->
                    val known = current.trailers.map { it.id }.toSet()
                    current.copy(
                        trailers = current.trailers + page.trailers.filter { it.id !in known },
                        currentPage = page.page, hasMore = page.hasMore, isLoadingMore = false
                    )
                },
                onFailure = { current.copy(isLoadingMore = false) }
            )
        }
    }
}

/**
 * ShortsViewModel's view bodies for the trailer on screen: mode 0 marks it watched (on this device
 * and, logged in, on the server: trailers.php watched), mode 1 counts a view (trailers.php view).
 */
class RegisterViewAction(
    private val viewModel: ShortsViewModel,
    private val trailer: TrailerItem,
    continuation: kotlin.coroutines.Continuation<*>?,
    private val mode: Int
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val repository = viewModel.shortsRepository
        try {
            if (mode == 0) {
                val watched = repository.prefs.getStringSet("watched_trailers", emptySet()).orEmpty() + trailer.id
                repository.prefs.edit().putStringSet("watched_trailers", watched).apply()
                repository.fetchToken()?.let { repository.apiService.markTrailerWatched(it, trailer.id) }
            } else if (repository.apiService.registerTrailerView(trailer.id).success) {
                viewModel.updateTrailer(trailer.id) { it.copy(views = it.views + 1) }
            }
        } catch (e: Exception) {
            Log.e("ShortsViewModel", "registerView ($mode) falhou: ${e.message}")
        }
    }
}
