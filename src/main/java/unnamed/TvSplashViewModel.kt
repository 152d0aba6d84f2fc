/*
 * Holds the TV splash's observable state and the three content loaders that the loading coroutine
 * calls. Creating the view model starts a load at once: load launches TvSplashLoadCoroutine in
 * viewModelScope with this view model. Each loader returns a Result. In demo mode it takes the
 * demo repository's list; otherwise it calls the API and turns a failed response into a failed
 * Result.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The TV splash's states. */
sealed class TvSplashState
object SplashLoading : TvSplashState()
data class SplashMaintenance(val message: String) : TvSplashState()
data class SplashUpdateRequired(val message: String, val url: String) : TvSplashState()
object SplashReady : TvSplashState()
data class SplashError(val message: String) : TvSplashState()

/**
 * The TV splash (a @HiltViewModel): checks the config (maintenance, forced TV update) and preloads
 * channels, movies and series into [contentStates] (TvSplashLoadCoroutine), from the demo lists in
 * demo mode.
 */
class TvSplashViewModel(
    val configRepository: ConfigRepository,
    val userPreferences: DemoRepository,
    val contentStates: ContentStates,
) : ViewModel() {
    /**
     * Starts at SplashLoading, so the screen shows the progress bar before the first load
     * publishes anything.
     */
    val splashState = MutableStateFlow<TvSplashState>(SplashLoading)
    val progress = MutableStateFlow(0f)
    val loadingMessage = MutableStateFlow("")
    val errorMessage = MutableStateFlow<String?>(null)
    val channelCount = MutableStateFlow(0)
    val movieCount = MutableStateFlow(0)
    val seriesCount = MutableStateFlow(0)

    /**
     * Loading begins as soon as the factory creates the view model; the screen only observes.
     */
    init {
        load()
    }

    fun load() {
        // The coroutine gets this scope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { TvSplashLoadCoroutine(this@TvSplashViewModel).load(this) }
    }

    suspend fun loadChannels(isDemo: Boolean): Result<List<Channel>> =
        if (isDemo) userPreferences.getDemoChannels() else runCatching {
            val response = configRepository.apiService.getLiveChannels()
            // Data is returned only when success is set and the data is non-null; otherwise
            // error() throws, and runCatching turns that into a failure carrying the server's text
            // or the fixed message when the server gives none.
            if (response.success && response.data != null) response.data else error(response.error ?: "Erro ao carregar canais")
        }

    suspend fun loadMovies(isDemo: Boolean): Result<List<Movie>> =
        if (isDemo) userPreferences.getDemoMovies() else runCatching {
            configRepository.apiService.getMovies().dataOrThrow("Erro ao carregar filmes")
        }

    suspend fun loadSeries(isDemo: Boolean): Result<List<Series>> =
        if (isDemo) userPreferences.getDemoSeries() else runCatching {
            configRepository.apiService.getSeries().dataOrThrow("Erro ao carregar séries")
        }
}
