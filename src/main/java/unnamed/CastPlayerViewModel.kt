/*
 * Drives a player screen that can hand playback to a Cast receiver. In init it attaches to the
 * Cast session manager, copies the controller's cast state into a single PlayerUiState flow, and
 * loads the current stream on the receiver whenever a connection appears. setContent records the
 * current item and fetches its stream, and any newer call cancels the older fetch. The ad calls
 * are meant to run as requestAdToken, then startAdSession, then validateAdWatch. saveProgress
 * stores movie or episode progress using the fields that setContent and setSeriesInfo fill in.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import flix.gratis.data.models.EpgItem
import flix.gratis.data.repository.AdTokenResult
import flix.gratis.data.repository.AdValidationRepository
import flix.gratis.data.repository.AdValidationResult
import flix.gratis.data.watchprogress.WatchProgressManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class CastPlayerViewModel(
    val repository: PlaybackRepository,
    private val userRepository: UserRepository,
    val castController: CastController,
    private val preferencesRepository: PreferencesRepository,
    private val watchProgressManager: WatchProgressManager,
    private val adValidationRepository: AdValidationRepository
) : ViewModel() {

    /**
     * The arguments are positional, so their meaning depends entirely on the order of
     * PlayerUiState's constructor parameters. Any reordering there changes this initial state
     * without a compile error as long as the types still match.
     */
    private val _uiState = MutableStateFlow(
        PlayerUiState(
            false, "", null, false, false, false, null, null, null, 10, true, null, null,
            emptyMap(), null, false, emptyList(), null, false, emptyList(),
            emptyList(), emptyMap(), false, null, null, null
        )
    )
    /**
     * This is the same flow object as _uiState and mutableState, so a write through any of the
     * three is seen by every collector.
     */
    val uiState: MutableStateFlow<PlayerUiState> = _uiState

    val castStateFlow: StateFlow<CastState> = castController.castStateFlow

    /**
     * With the default settings this flow has no replay, so a collector receives only events
     * emitted after it subscribes.
     */
    private val _events = MutableSharedFlow<PlayerEvent>()
    val events: SharedFlow<PlayerEvent> = _events.asSharedFlow()

    /**
     * A value of 0 means no content has been set yet. The auto-load collector in init loads on the
     * receiver only when this is above 0.
     */
    private var currentContentId: Int = 0
    private var currentSeriesId: Int? = null
    private var currentSeriesName: String? = null
    private var currentSeriesSeason: Int? = null
    private var currentEpisodeNumber: Int? = null
    /**
     * saveProgress acts only when this is "vod" or "series". Any other value, including null,
     * saves nothing.
     */
    private var currentContentType: String? = ""
    private var currentContentTitle: String = ""
    private var currentContentImage: String = ""
    /**
     * This is wall-clock milliseconds, set by startAdSession. validateAdWatch subtracts it from
     * the current time to get the watch duration.
     */
    private var adStartTime: Long = 0
    /** The stream fetch of the latest setContent; a newer one cancels it. */
    private var contentFetch: Job? = null

    val mutableState get() = _uiState
    val playbackRepository get() = repository
    /**
     * This is delegated to currentContentImage, so reading or writing posterUrl reads or writes
     * that field directly.
     */
    var posterUrl by ::currentContentImage
    /**
     * Returns currentSeriesId, which stays null until setSeriesInfo runs.
     */
    val version get() = currentSeriesId
    val seriesName get() = currentSeriesName

    init {
        // If Cast setup throws here, the error is only logged. The view model keeps working, and
        // the two collectors below still run against castStateFlow.
        try {
            val castContext = CastContext.getSharedInstance(castController.context)
            castController.sessionManager = castContext?.sessionManager
            castController.sessionManager?.addSessionManagerListener(
                castController.sessionListener,
                CastSession::class.java
            )
            // Adopts a session that already exists, so a connection made before this view model
            // was created still counts as connected.
            castController.castSession = castController.sessionManager?.currentCastSession

            if (castController.castSession != null) {
                // When the device reports no friendly name, the displayed name falls back to
                // "Chromecast".
                castController.stateHolder.value = castController.stateHolder.value.copy(
                    isConnected = true,
                    deviceName = castController.castSession?.castDevice?.friendlyName ?: "Chromecast"
                )
            }
            Log.d("CastManager", "CastManager initialized")
        } catch (e: Exception) {
            Log.e("CastManager", "Failed to initialize CastContext", e)
        }

        viewModelScope.launch {
            castStateFlow.collect { state ->
                _uiState.update { it.copy(isCasting = state.isConnected) }
                // The floating-button lock is released only once the cast state is fully idle,
                // meaning neither connected nor connecting. A drop into a connecting state keeps
                // the lock.
                if (castController.castControlLockedByFloatingButton) {
                    if (!state.isConnected && !state.isConnecting) {
                        castController.castControlLockedByFloatingButton = false
                    }
                }
            }
        }

        // Auto-load stream when cast connects
        viewModelScope.launch {
            // map plus distinctUntilChanged reacts only when isConnected actually flips. Other
            // CastState changes, such as playback updates, do not trigger a reload. When the first
            // value arrives during init, currentContentId is still 0, so nothing loads then.
            castStateFlow
                .map { it.isConnected }
                .distinctUntilChanged()
                .collect { isConnected ->
                    if (isConnected && currentContentId > 0) {
                        castController.loadStreamOnCaster(currentContentId, currentContentType)
                    }
                }
        }
    }

    // ─── Content Setup ───────────────────────────────────────────

    fun setContent(contentId: Int, contentType: String?, contentTitle: String, contentImage: String) {
        // These fields are set synchronously, before the fetch starts. That way saveProgress and
        // the connect collector use the new item immediately, even while its stream is still
        // loading.
        currentContentId = contentId
        currentContentType = contentType
        currentContentTitle = contentTitle
        currentContentImage = contentImage

        // Cancelling the previous fetch, together with ensureActive below, ensures that a slow
        // earlier response cannot overwrite the state for the newer item.
        contentFetch?.cancel()
        contentFetch = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null, initialSeekReady = false) }
            val result = repository.getStreamUrl(contentId, contentType)
            // A fetch that a newer setContent cancelled writes nothing.
            ensureActive()
            // On success, a null serverUrls becomes an empty list and an empty quality list
            // becomes ["Auto"]. Note that only the UI state takes data.title; currentContentTitle
            // keeps the title passed to setContent. On failure, only isLoading and error change.
            _uiState.update { state ->
                result.fold(
                    onSuccess = { data ->
                        state.copy(
                            isLoading = false,
                            contentTitle = data.title,
                            streamUrl = data.streamUrl,
                            streamToken = data.streamToken,
                            serverUrls = data.serverUrls ?: emptyList(),
                            availableQualities = if (data.availableQualities.isNotEmpty()) data.availableQualities else listOf("Auto"),
                            playerSettings = data.playerSettings ?: emptyMap(),
                            error = null
                        )
                    },
                    onFailure = { error ->
                        state.copy(
                            isLoading = false,
                            error = error.message ?: "Erro ao carregar stream"
                        )
                    }
                )
            }
            // Reload on caster if already casting
            if (castController.isCasting() == true && castController.getMedia() != null) {
                // This runs only when the receiver already has media loaded. A fresh connection is
                // handled instead by the isConnected collector in init.
                castController.loadStreamOnCaster(contentId, contentType)
            }
        }
    }

    /**
     * Compares the current epoch time in seconds against each item's window, treating start as
     * included and stop as excluded. Items missing either bound are skipped, and the first match
     * wins. For example, with now = 1000, an item spanning 900 to 1000 is not current, but one
     * spanning 1000 to 1100 is.
     */
    private fun findCurrentEpgItem(playlist: List<EpgItem>): EpgItem? {
        val now = System.currentTimeMillis() / 1000
        return playlist.firstOrNull { item ->
            val start = item.startTimestamp
            val stop = item.stopTimestamp
            start != null && stop != null && now >= start && now < stop
        }
    }

    fun startAdSession() {
        // The start time is recorded even when there is no token. The server is notified only when
        // requestAdToken has already stored one.
        adStartTime = System.currentTimeMillis()
        val token = _uiState.value.adToken
        if (token != null) {
            viewModelScope.launch {
                adValidationRepository.notifyWatchStart(token)
            }
        }
    }

    /**
     * Returns true only when a token is obtained. Any error or exception sets adValidationEnabled
     * to false, which makes a later validateAdWatch return true without contacting the server.
     */
    suspend fun requestAdToken(contentId: Int, contentType: String): Boolean {
        return try {
            android.util.Log.d("PlayerViewModel", "Solicitando token de anúncio para $contentType:$contentId")
            when (val result = adValidationRepository.requestAdToken(contentType, contentId)) {
                is AdTokenResult.Success -> {
                    _uiState.update {
                        it.copy(
                            adToken = result.token,
                            adMinWatchSeconds = result.minWatchSeconds,
                            adValidationEnabled = true
                        )
                    }
                    android.util.Log.d("PlayerViewModel", "Token de anúncio obtido")
                    true
                }
                is AdTokenResult.Error -> {
                    android.util.Log.e("PlayerViewModel", "Erro ao obter token de anúncio: ${result.message}")
                    _uiState.update { it.copy(adValidationEnabled = false) }
                    false
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("PlayerViewModel", "Exceção ao solicitar token de anúncio", e)
            _uiState.update { it.copy(adValidationEnabled = false) }
            false
        }
    }

    suspend fun validateAdWatch(completed: Boolean): Boolean {
        val token = _uiState.value.adToken
        // Having no token, or having validation disabled, counts as a pass, so playback is not
        // blocked.
        if (token == null || !_uiState.value.adValidationEnabled) {
            android.util.Log.d("PlayerViewModel", "Validação de anúncio desabilitada ou sem token")
            return true
        }
        return try {
            // Gives the seconds since startAdSession. For example, a start at 10000 ms and a
            // current time of 45500 ms give 35.
            val watchDuration = ((System.currentTimeMillis() - adStartTime) / 1000).toInt()
            android.util.Log.d("PlayerViewModel", "Validando anúncio - duração: ${watchDuration}s, completado: $completed")
            when (val result = adValidationRepository.validateAdWatch(token, completed)) {
                is AdValidationResult.Success -> {
                    android.util.Log.d("PlayerViewModel", "Anúncio validado!")
                    _uiState.update {
                        // Clearing the token makes a repeated call return true right away. The
                        // stream token returned by the server is kept in the state.
                        it.copy(adToken = null, adStreamToken = result.streamToken)
                    }
                    true
                }
                is AdValidationResult.Error -> {
                    android.util.Log.e("PlayerViewModel", "Validação de anúncio falhou: ${result.message}")
                    // On failure the token stays in place, so the same ad can be validated again.
                    _uiState.update { it.copy(error = "Falha na validação do anúncio: ${result.message}") }
                    false
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("PlayerViewModel", "Exceção ao validar anúncio", e)
            _uiState.update { it.copy(error = "Erro ao validar anúncio") }
            false
        }
    }

    fun resetAdState() {
        // This leaves adValidationEnabled unchanged. It also does not restore adStreamToken.
        adValidationRepository.clearCurrentToken()
        _uiState.update { it.copy(adToken = null) }
    }

    // ─── Cast Lifecycle ──────────────────────────────────────────

    fun stopCasting() {
        // Both calls are no-ops through the safe calls when there is no session. The local
        // isPlaying flag is cleared either way.
        castController.castSession?.remoteMediaClient?.stop()
        val stateHolder = castController.stateHolder
        stateHolder.value = stateHolder.value.copy(isPlaying = false)
    }

    // ─── Save Progress ───────────────────────────────────────────

    /** Positions are ExoPlayer's milliseconds, the unit WatchProgressManager stores and the player resumes from. */
    fun saveProgress(currentPositionSeconds: Long, durationSeconds: Long) {
        if (currentContentType == "vod") {
            watchProgressManager.saveMovieProgress(
                movieId = currentContentId,
                title = currentContentTitle,
                image = currentContentImage,
                currentTime = currentPositionSeconds,
                duration = durationSeconds
            )
        } else if (currentContentType == "series") {
            val seriesId = currentSeriesId
            val seriesName = currentSeriesName
            val season = currentSeriesSeason
            val episode = currentEpisodeNumber

            // Saving directly requires all four values from setSeriesInfo. If any is missing, it
            // falls back to parsing the title.
            if (seriesId != null && seriesName != null && season != null && episode != null) {
                watchProgressManager.saveEpisodeProgress(
                    episodeId = currentContentId,
                    seriesId = seriesId,
                    seriesName = seriesName,
                    seasonNumber = season,
                    episodeNumber = episode,
                    title = currentContentTitle,
                    image = currentContentImage,
                    currentTime = currentPositionSeconds,
                    duration = durationSeconds
                )
            } else {
                // Parses a title of the form "Name - SxEy". For example, "Show - S2E5" gives name
                // "Show", season 2, episode 5, while "Show" alone gives name "Show" with season 1
                // and episode 1.
                val parts = currentContentTitle.split(" - ")
                val extractedSeriesName = parts.getOrNull(0) ?: currentContentTitle
                val seasonEpisode = parts.getOrNull(1) ?: ""
                val seasonNum = Regex("S(\\d+)").find(seasonEpisode)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1
                val episodeNum = Regex("E(\\d+)").find(seasonEpisode)?.groupValues?.getOrNull(1)?.toIntOrNull() ?: 1

                // The series id can come only from seriesInfo. Without it, the parsed values are
                // discarded and only a warning is logged.
                _uiState.value.seriesInfo?.let { info ->
                    watchProgressManager.saveEpisodeProgress(
                        episodeId = currentContentId,
                        seriesId = info.id,
                        seriesName = extractedSeriesName,
                        seasonNumber = seasonNum,
                        episodeNumber = episodeNum,
                        title = currentContentTitle,
                        image = currentContentImage,
                        currentTime = currentPositionSeconds,
                        duration = durationSeconds
                    )
                } ?: android.util.Log.w("PlayerViewModel", "Cannot save episode progress - no seriesId available for episode $currentContentId")
            }
        }
    }

    fun setCurrentChannel(channelId: Int) {
        _uiState.update { it.copy(currentChannelId = channelId) }
    }

    fun setCurrentPosition(position: Int) {
        _uiState.update { it.copy(currentPosition = position) }
    }

    fun setDurationSeconds(duration: Int) {
        _uiState.update { it.copy(durationSeconds = duration) }
    }

    /**
     * Call this before saveProgress for series content. An empty image leaves the image from
     * setContent in place.
     */
    fun setSeriesInfo(seriesId: Int, seasonNumber: Int, seriesName: String, contentImage: String, episodeNumber: Int) {
        currentSeriesId = seriesId
        currentSeriesName = seriesName
        currentSeriesSeason = seasonNumber
        currentEpisodeNumber = episodeNumber
        if (contentImage.isNotEmpty()) {
            currentContentImage = contentImage
        }
    }

    /**
     * Removes the session listener that init registered, after stopping the cast through the
     * controller.
     */
    override fun onCleared() {
        run {
            castController.stopCastingAndResume()
            castController.removeSessionListener()
        }
    }
}
