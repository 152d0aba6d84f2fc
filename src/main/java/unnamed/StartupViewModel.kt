package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.models.AppConfig
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The phone splash's model: the start-up load (startupLoad, StartupLoadJob.kt) and what it shows. */
class StartupViewModel(application: Application) : AndroidViewModel(application) {
    val configRepository = ConfigRepository(application)
    val splashRepository = SplashRepository(configRepository.apiService)
    val contentStates = ContentStates

    val state = MutableStateFlow<StartupState>(StartupState.Idle)
    val progress = MutableStateFlow(0f)
    val statusMessage = MutableStateFlow("")
    val errorMessage = MutableStateFlow<String?>(null)
    /** Set when the load has ended without a maintenance or update stop (with or without error). */
    val loaded = MutableStateFlow(false)
    val configHolder = MutableStateFlow<AppConfig?>(null)
    /** The splash animations' URLs (splash.php). */
    val animations = MutableStateFlow<List<String>>(emptyList())

    /** Runs the start-up load; the retry buttons run it again. */
    fun initialize() {
        state.value = StartupState.Idle
        loaded.value = false
        viewModelScope.launch {
            animations.value = splashRepository.fetchSplashAnimations().getOrDefault(emptyList())
        }
        viewModelScope.launch { startupLoad(this) }
    }

    suspend fun loadChannels(): Result<List<Channel>> = runCatching {
        val response = configRepository.apiService.getLiveChannels()
        if (response.success) response.data.orEmpty() else error(response.error ?: "Erro ao carregar canais")
    }

    suspend fun loadMovies(): Result<List<Movie>> = runCatching {
        val response = configRepository.apiService.getMovies()
        if (response.success) response.data.orEmpty() else error(response.error ?: "Erro ao carregar filmes")
    }

    suspend fun loadSeries(): Result<List<Series>> = runCatching {
        val response = configRepository.apiService.getSeries()
        if (response.success) response.data.orEmpty() else error(response.error ?: "Erro ao carregar séries")
    }
}
