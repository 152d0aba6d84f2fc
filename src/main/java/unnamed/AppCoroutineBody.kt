/*
 * Runs one of several suspend bodies picked by the integer kind, so one class can stand in
 * wherever a suspend function of one argument is expected. invoke dispatches on kind, and each
 * body casts first and/or second to the view model, recorder or UI object it needs. Every body
 * ignores the scope argument and returns Unit, except rotateItems, which loops until cancelled.
 * Most bodies set a loading flag on their owner's state, call a repository or service, then write
 * either the data or an error message back into that state. If first or second does not match the
 * chosen kind, the cast throws ClassCastException.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.lifecycle.viewModelScope
import com.arthenica.ffmpegkit.FFmpegKitConfig
import flix.gratis.MainActivity
import flix.gratis.data.models.PaymentPlansData
import flix.gratis.data.models.TrailerSortBy
import flix.gratis.data.models.TrailerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Suspend bodies shared by several screens and view models.
 * [kind] selects the body; [first] and [second] carry its captured values.
 */
class AppCoroutineBody(
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * For bodies that read only second, since first is left null; checkVipStatus,
     * loadPaymentPlans, loadChannels, loadTrailers and stopRecording read nothing else.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    /**
     * Any kind not listed, such as 1, 2 or 6, falls through to requestEpisodeFocus, so an unknown
     * code runs that body instead of failing here.
     */
    override suspend fun invoke(scope: Any?): Any? = when (kind) {
        0 -> checkVipStatus()
        3 -> unfollowSeries()
        4 -> requestPasswordReset()
        5 -> loadPaymentPlans()
        7 -> loadChannels()
        9 -> startSearch()
        11 -> resetPager()
        12 -> loadTrailers()
        13 -> loadTrailersWithType()
        21 -> stopRecording()
        23 -> scrollToLastItem()
        27 -> rotateItems()
        28 -> updateCodeDigits()
        else -> requestEpisodeFocus()
    }

    private suspend fun checkVipStatus(): Any? {
        val activity = second as MainActivity
        try {
            // With no stored token the body returns at once and makes no network call.
            if (activity.authRepository.getToken() == null) {
                return Unit
            }
            Log.d("MainActivity", "Verificando status da assinatura VIP...")
            // The fetched user is only logged; no state is written, so callers see nothing but the
            // log.
            activity.authRepository.fetchCurrentUser()
                .onSuccess { user ->
                    Log.d(
                        "MainActivity",
                        "Status VIP atualizado: planId=${user.planId}, hasActiveSubscription=" +
                            "${user.hasActiveSubscription}, subscriptionEnd=${user.subscriptionEnd}"
                    )
                }
                .onFailure { e -> Log.w("MainActivity", "Erro ao verificar status VIP: " + e.message) }
        } catch (e: Exception) {
            // Catching here keeps a failure from escaping into the scope that launched this body.
            Log.e("MainActivity", "Erro ao verificar status VIP", e)
        }
        return Unit
    }

    private suspend fun unfollowSeries(): Any? {
        val seriesId = second as String
        val viewModel = first as MySeriesViewModel
        try {
            // A non-numeric id such as "abc" returns without calling the repository, while "42" is
            // sent as 42.
            val id = seriesId.toIntOrNull() ?: return Unit
            viewModel.seriesRepository.unfollowSeries(id)
                .onSuccess {
                    Log.d("MySeriesViewModel", "Unfollowed series $seriesId")
                    // Removes the series locally so the list updates without a reload; ids are
                    // compared as strings against the original seriesId, and every matching entry
                    // is dropped.
                    viewModel.state.update { current ->
                        current.copy(followedSeries = current.followedSeries.filter { it.id != seriesId })
                    }
                }
                .onFailure { e -> Log.e("MySeriesViewModel", "Error unfollowing series: " + e.message) }
        } catch (e: Exception) {
            Log.e("MySeriesViewModel", "Exception unfollowing series: " + e.message)
        }
        return Unit
    }

    private suspend fun requestPasswordReset(): Any? {
        val viewModel = first as PasswordResetViewModel
        val state = viewModel.state
        // Clears any earlier error before the request so a stale message is not shown while
        // loading.
        state.update { it.copy(isLoading = true, error = null) }
        try {
            viewModel.authRepository.requestPasswordReset(second as String)
                .onSuccess { response ->
                    state.update {
                        // Moves the flow to the code-entry step; when the response has no
                        // expiresIn, 900 is used.
                        it.copy(
                            step = PasswordResetStep.CODE,
                            isLoading = false,
                            error = null,
                            expiresIn = response.expiresIn ?: 900
                        )
                    }
                }
                .onFailure { e ->
                    state.update { it.copy(isLoading = false, error = e.message ?: "Erro ao enviar código") }
                }
        } catch (e: Exception) {
            // Thrown exceptions get a different fallback message than a failed Result, which keeps
            // connection errors apart from rejected requests.
            state.update { it.copy(isLoading = false, error = e.message ?: "Erro de conexão") }
        }
        return Unit
    }

    private suspend fun loadPaymentPlans(): Any? {
        val viewModel = second as PaymentPlansViewModel
        val state = viewModel.state
        // This view model's state is written by assigning value rather than through update.
        state.value = state.value.copy(isLoading = true, error = null)
        try {
            val token = viewModel.authRepository.getToken()
            // The token is passed as returned, even when it is null.
            val response = viewModel.apiService.getPaymentPlans(token)
            // Both the success flag and non-null data are required; otherwise response.error is
            // shown, or the default message.
            if (response.success && response.data != null) {
                val data = response.data as PaymentPlansData
                state.value = state.value.copy(
                    isLoading = false,
                    plans = data.plans,
                    gatewayEnabled = data.gatewayEnabled
                )
            } else {
                state.value = state.value.copy(
                    isLoading = false,
                    error = response.error ?: "Erro ao carregar planos"
                )
            }
        } catch (e: Exception) {
            state.value = state.value.copy(
                isLoading = false,
                error = StringHelpers.concat("Erro de conexão: ", e.message)
            )
        }
        return Unit
    }

    private suspend fun loadChannels(): Any? {
        val viewModel = second as PlayerViewModel
        val repository = viewModel.channelRepository
        val state = viewModel.state
        try {
            Log.d("PlayerViewModel", "Carregando canais para o seletor...")
            // Both requests finish one after the other before either result is checked, so
            // channels are fetched even when categories fail.
            val categoriesResult = repository.getCategories()
            val channelsResult = repository.getChannels()
            // State gets channel data only when both results succeed. For example, one category
            // with id 1 named "Filmes" and channels with categoryId 1 and 9 give the keys "Filmes"
            // and "Outros", sorted by name.
            categoriesResult
                .onSuccess { categories ->
                    channelsResult
                        .onSuccess { channels ->
                            val categoriesById = categories.associateBy { it.id }
                            // Channels without a known category go under "Outros"
                            val grouped = channels
                                .groupBy { categoriesById[it.categoryId]?.name ?: "Outros" }
                                .toSortedMap()
                            state.update {
                                it.copy(
                                    channels = channels,
                                    categories = categories,
                                    channelsByCategory = grouped,
                                    isLoadingChannels = false
                                )
                            }
                            Log.d(
                                "PlayerViewModel",
                                "Carregados " + channels.size + " canais em " + grouped.size + " categorias"
                            )
                        }
                        .onFailure { e ->
                            Log.e("PlayerViewModel", "Erro ao carregar canais: " + e.message)
                            // Every failure path clears isLoadingChannels so the loading indicator
                            // cannot stay on.
                            state.update { it.copy(isLoadingChannels = false) }
                        }
                }
                .onFailure { e ->
                    Log.e("PlayerViewModel", "Erro ao carregar categorias: " + e.message)
                    state.update { it.copy(isLoadingChannels = false) }
                }
        } catch (e: Exception) {
            // The outer catch also clears the flag, for exceptions thrown outside the Result
            // handling.
            StringHelpers.logConcat("Erro: ", e.message, "PlayerViewModel")
            state.update { it.copy(isLoadingChannels = false) }
        }
        return Unit
    }

    private suspend fun startSearch(): Any? {
        val viewModel = first as SearchViewModel
        // isSearching is set at once, before the wait, so the UI shows activity during the delay.
        viewModel.state.update { it.copy(isSearching = true) }
        // Debounce before starting the search
        delay(300L)
        // The search runs as a separate child of viewModelScope, so cancelling this body after the
        // delay does not stop it.
        viewModel.viewModelScope.launch(block = SearchTask(viewModel, second as String, null))
        return Unit
    }

    private suspend fun resetPager(): Any? {
        // second is used only for the log message; the pager jumps to page 0 without animation.
        Log.d("ShortsScreen", "Filtro mudou para: " + (second as ok2).value + " - resetando pager")
        (first as PagerState).scrollToPage(0)
        return Unit
    }

    private suspend fun loadTrailers(): Any? {
        val viewModel = second as ShortsViewModel
        val state = viewModel.state
        Log.e("ShortsViewModel", "### loadTrailers viewModelScope.launch ###")
        // Resets currentPage to 1 and clears the error before loading, keeping the current filter.
        state.value = state.value.copy(
            isLoading = true,
            error = null,
            currentPage = 1,
            filter = state.value.filter
        )
        val filter = state.value.filter
        Log.e("ShortsViewModel", "### Chamando shortsRepository.getTrailers ###")
        // Called with the literal 1, matching currentPage, and 20, plus the filter's type, genre
        // and sortBy.
        val result = viewModel.shortsRepository.getTrailers(1, 20, filter.type, filter.genre, filter.sortBy)
        // On success the trailer list is replaced, not appended to, and currentIndex goes back to
        // 0 so viewing starts at the first item.
        result.fold(
            onSuccess = { page ->
                val trailers = page.trailers
                Log.e("ShortsViewModel", "### SUCCESS: " + trailers.size + " trailers ###")
                trailers.forEachIndexed { index, item ->
                    Log.d(
                        "ShortsViewModel",
                        "[$index] ${item.displayTitle} - source: ${item.source}, videoType: ${item.videoType}"
                    )
                    // Each trailer's URL fields are logged one by one.
                    Log.d("ShortsViewModel", "    videoUrl: " + item.videoUrl)
                    StringHelpers.logConcat("    youtubeTrailer: ", item.youtubeTrailer, "ShortsViewModel")
                }
                state.value = state.value.copy(
                    trailers = trailers,
                    isLoading = false,
                    currentPage = 1,
                    hasMore = page.hasMore,
                    currentIndex = 0
                )
            },
            onFailure = { exception ->
                Log.e("ShortsViewModel", "### FAILURE: " + exception.message + " ###", exception)
                state.value = state.value.copy(
                    isLoading = false,
                    error = exception.message ?: "Erro ao carregar trailers"
                )
            }
        )
        return Unit
    }

    /**
     * Unlike loadTrailers, this body ignores the filter's genre and always sorts by POPULAR.
     */
    private suspend fun loadTrailersWithType(): Any? {
        val type = second as TrailerType
        val viewModel = first as ShortsViewModel
        val state = viewModel.state
        // selectedType is stored before the request, so the UI reflects the choice even if loading
        // fails.
        state.value = state.value.copy(isLoading = true, error = null, currentPage = 1, selectedType = type)
        Log.e("ShortsViewModel", "### Chamando shortsRepository.getTrailers com type=$type ###")
        val result = viewModel.shortsRepository.getTrailers(1, 20, type, null, TrailerSortBy.POPULAR)
        result.fold(
            onSuccess = { page ->
                Log.e(
                    "ShortsViewModel",
                    "### SUCCESS (loadTrailersWithType): " + page.trailers.size + " trailers para type=" + type + " ###"
                )
                state.value = state.value.copy(
                    trailers = page.trailers,
                    isLoading = false,
                    currentPage = 1,
                    hasMore = page.hasMore,
                    currentIndex = 0
                )
            },
            onFailure = { exception ->
                Log.e(
                    "ShortsViewModel",
                    "### FAILURE (loadTrailersWithType): " + exception.message + " ###",
                    exception
                )
                state.value = state.value.copy(
                    isLoading = false,
                    error = exception.message ?: "Erro ao carregar trailers"
                )
            }
        )
        return Unit
    }

    private suspend fun stopRecording(): Any? {
        val recorder = second as StreamRecorder
        val state = recorder.state
        try {
            val session = recorder.currentSession
            // A running FFmpeg session is cancelled by its id, then given one second to stop
            // before the file is touched.
            if (session != null) {
                val id = session.sessionId
                Log.d("StreamRecorder", "Cancelando sessão FFmpeg: $id")
                FFmpegKitConfig.nativeFFmpegCancel(id)
                delay(1000L)
            }
            // The session is cleared even when none was set, so a later stop does not cancel it
            // twice.
            recorder.currentSession = null
            // Waits at most 3000 ms for the recorder task; on timeout this returns null and the
            // stop goes on.
            Timeouts.withTimeoutOrNull(3000L, RecorderAwaitTask(recorder, null, 1))
            // The recording job is cancelled only if it is still active.
            val job = recorder.recordingJob
            if (job != null && job.isActive) {
                recorder.recordingJob?.cancel(null)
            }
            // The two IO tasks run in this order; only the second yields the saved path, or null
            // when saving failed.
            CoroutineBuilders.withContext(RecorderIoTask(recorder, null, 2), CoroutineDispatchers.IO)
            val savedPath = CoroutineBuilders.withContext(RecorderIoTask(recorder, null, 1), CoroutineDispatchers.IO) as String?
            if (savedPath != null) {
                state.value = RecordingSaved(savedPath)
                Log.d("StreamRecorder", "Gravação salva: $savedPath")
            } else {
                state.value = RecordingError("Erro ao salvar arquivo")
            }
            // The temp file is deleted after both the saved and the null-path outcomes, but not
            // when an exception is thrown.
            recorder.tempFile?.delete()
            recorder.tempFile = null
        } catch (e: Exception) {
            Log.e("StreamRecorder", "Erro ao parar gravação: " + e.message, e)
            state.value = RecordingError(StringHelpers.concat("Erro ao salvar: ", e.message))
        }
        return Unit
    }

    private suspend fun scrollToLastItem(): Any? {
        val items = first as List<*>
        // The empty check keeps the index from being -1; five items scroll to index 4.
        if (items.isNotEmpty()) {
            val listState = second as LazyListState
            val index = items.size - 1
            listState.animateScrollToItem(index)
        }
        return Unit
    }

    private suspend fun rotateItems(): Any? {
        val items = first as ok2
        // The empty check avoids a modulo by zero below.
        if ((items.value as List<*>).isEmpty()) {
            return Unit
        }
        // The first item stays shown for 8 seconds before the first step.
        delay(8000L)
        // Cycles through at most the first 10 items every 8 seconds
        while (true) {
            val index = second as MutableIntState
            // The modulus is the list size capped at 10 and is reread on every pass. With 25 items
            // it is 10; with 3 items, index 2 wraps to 0.
            index.h((index.g() + 1) % (items.value as List<*>).size.coerceAtMost(10))
            delay(8000L)
        }
    }

    private suspend fun updateCodeDigits(): Any? {
        val code = second as ok2
        val viewModel = first as CodeEntryViewModel
        val digits = viewModel.digits
        val error = viewModel.error
        val value = code.value as String
        // Builds six slots that stay empty where the input is short: "12" gives "1", "2" and four
        // empty strings; characters past the sixth are ignored.
        val list = ArrayList<String>(6)
        for (i in 0 until 6) {
            list.add("")
        }
        value.forEachIndexed { index, char ->
            if (index < 6) {
                list[index] = char.toString()
            }
        }
        digits.value = list
        // Focus moves to the next empty box but never past 5: length 2 gives 2, and length 6 gives
        // 5.
        viewModel.focusedIndex.value = value.length.coerceAtMost(5)
        // Any edit clears an earlier error.
        error.value = null
        // Verification goes ahead only for exactly six characters; shorter input just updates the
        // boxes.
        if ((code.value as String).length != 6) {
            return Unit
        }
        // After 300 ms the digits are read again, so verification uses their state at that moment.
        delay(300L)
        val joined = digits.value.joinToString("")
        // The joined length is 6 only when all six slots hold one character; otherwise the user is
        // asked for all six digits.
        if (joined.length == 6) {
            // Verification runs in viewModelScope, apart from this coroutine.
            viewModel.viewModelScope.launch(block = CodeVerificationTask(viewModel, joined, null))
        } else {
            error.value = "Digite todos os 6 dígitos"
        }
        return Unit
    }

    private suspend fun requestEpisodeFocus(): Any? {
        // Waits 300 ms before asking for focus. The try also catches a failed cast of first, which
        // is logged rather than thrown.
        delay(300L)
        try {
            (first as FocusRequester).b()
            Log.d("TvPlayer", "Focus requested for first episode of season: " + (second as String))
        } catch (e: Exception) {
            StringHelpers.logConcat("Error requesting focus for first episode: ", e.message, "TvPlayer")
        }
        return Unit
    }
}
