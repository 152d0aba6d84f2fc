package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import flix.gratis.MainActivity
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.Category
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withTimeoutOrNull

/** The start-up VIP check reads the session's repository from the activity. */
val MainActivity.authRepository: AuthRepository get() = repository.authRepository

typealias PlayerViewModel = CastPlayerViewModel

val CastPlayerViewModel.state get() = mutableState
val CastPlayerViewModel.channelRepository get() = ChannelRepository(ApiClient.apiService)

/** live.php categories and channels, as results. */
class ChannelRepository(private val apiService: ApiService) {
    suspend fun getCategories(): Result<List<Category>> = runCatching {
        apiService.getLiveCategories().let { it.data.takeIf { _ -> it.success } ?: error(it.error ?: "Erro ao carregar categorias") }
    }

    suspend fun getChannels(): Result<List<Channel>> = runCatching {
        apiService.getLiveChannels().let { it.data.takeIf { _ -> it.success } ?: error(it.error ?: "Erro ao carregar canais") }
    }
}

val ShortsViewModel.state get() = uiState

/** Search (then SearchTask searches movies and series). */
class SearchViewModel(application: android.app.Application) : AndroidViewModel(application) {
    val state = MutableStateFlow(SearchUiState())
}

data class SearchUiState(
    val isSearching: Boolean = false,
    val query: String = "",
    val movies: List<Movie> = emptyList(),
    val series: List<Series> = emptyList(),
    val error: String? = null
)

class SearchTask(private val viewModel: SearchViewModel, private val query: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.state
        try {
            val movies = ApiClient.apiService.searchMovies(query)
            val series = ApiClient.apiService.searchSeries(query)
            state.value = state.value.copy(isSearching = false, query = query, movies = movies.data.orEmpty(), series = series.data.orEmpty(), error = null)
        } catch (e: Exception) {
            state.value = state.value.copy(isSearching = false, error = e.message ?: "Erro de conexão")
        }
    }
}

/** The recorder's stop: withTimeoutOrNull, withContext and the IO dispatcher. */
object Timeouts {
    @JvmStatic
    suspend fun withTimeoutOrNull(timeMillis: Long, block: suspend (CoroutineScope) -> Any?): Any? = kotlinx.coroutines.withTimeoutOrNull(timeMillis) { block(this) }
}

object CoroutineBuilders {
    @JvmStatic
    suspend fun withContext(block: suspend (Any?) -> Any?, context: CoroutineContext): Any? = kotlinx.coroutines.withContext(context) { block(this) }

    /** launch$default: the block launched in [scope] (a null context or start is the default). */
    @JvmStatic
    fun t(scope: CoroutineScope, context: CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?, block: suspend (CoroutineScope) -> Unit, mask: Int) =
        scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, start ?: kotlinx.coroutines.CoroutineStart.DEFAULT, block)
}

/** A view model's viewModelScope. */
object e4 {
    @JvmStatic
    fun A(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

object CoroutineDispatchers {
    @JvmField
    val IO: CoroutineContext = Dispatchers.IO
}

/** Waits for the recording job to end after its session was cancelled. */
class RecorderAwaitTask(private val recorder: StreamRecorder, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = recorder.recordingJob?.join()
}

/** The recorder's file work on the IO dispatcher: SaveToDownloadsCoroutine's variants. */
fun RecorderIoTask(recorder: StreamRecorder, completion: Continuation<*>?, variant: Int) = SaveToDownloadsCoroutine(recorder, variant)

/** A Compose state (the featured carousel's items), an int state (its index), a focus requester. */
typealias ok2 = MutableState<Any?>

fun MutableIntState.g(): Int = intValue
fun MutableIntState.h(value: Int) {
    intValue = value
}
fun FocusRequester.b() = requestFocus()

/** The TV's six-digit code entry (at six, verifies them by pairing). */
class CodeEntryViewModel(val pairing: TvPairingViewModel) : ViewModel() {
    val digits = MutableStateFlow(List(6) { "" })
    val focusedIndex = MutableStateFlow(0)
    val error = MutableStateFlow<String?>(null)
}

class CodeVerificationTask(private val viewModel: CodeEntryViewModel, private val code: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = TvPairingCoroutine(viewModel.pairing, code).invokeSuspend(scope)
}

/** R8's outlined string and log helpers. */
object StringHelpers {
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + value

    @JvmStatic
    fun logConcat(prefix: String, value: String?, tag: String) = LogHelper.logError(prefix, value, tag)
}

