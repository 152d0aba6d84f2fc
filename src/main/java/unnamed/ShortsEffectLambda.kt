package unnamed

import androidx.compose.foundation.pager.PagerState
import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

import flix.gratis.data.models.AdmobConfig
import flix.gratis.data.models.TrailerItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs one of three bodies selected by branch (1, 2, else); the meaning and type of first to fifth depend on
 * that branch, and a mismatched argument fails with a ClassCastException at the cast.
 */
class ShortsEffectLambda(
    private val branch: Int,
    var first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?
) {
    fun run(): Any? {
        when (branch) {
            1 -> {
                // Branch 1 reads the save result from third, writes the result string into fourth
                // and a Boolean flag into fifth, and needs a Context in first and a StreamRecorder
                // in second.
                val responseState = third as MutableState<Any?>
                val saveResult = responseState.value
                // Any other value, null included, matches neither check, so the body changes
                // nothing and returns.
                if (saveResult is RecordingSaved) {
                    (fourth as MutableState<String?>).value = (responseState.value as RecordingSaved).result
                    (fifth as MutableState<Boolean>).value = true
                } else if (saveResult is RecordingError) {
                    val context = first as Context
                    val errorMessage = (responseState.value as RecordingError).message
                    // Only this error path resets the recorder's saveState to SaveIdle; a
                    // RecordingSaved value is left in responseState.
                    Toast.makeText(context, "Erro na gravação: $errorMessage", 1).show()
                    (second as StreamRecorder).saveState.value = SaveIdle
                }
                return Unit
            }

            // Branch 2 loads the stream only when a URL is present, the Boolean in second is false
            // and no cast session is connected; otherwise it returns without touching the player.
            2 -> {
                val playerState = first as MutableState<PlayerUiState>
                val playerView = second as MutableState<Boolean>
                val castState = third as MutableState<CastState>
                val exoPlayer = fourth as MutableState<ExoPlayer>
                val playbackPosition = fifth as PlaybackPosition

                // orEmpty() turns a null URL into an empty string, so this one length check
                // rejects both null and empty, which keeps the !! on the next line from throwing.
                if (playerState.value.streamUrl.orEmpty().length > 0 && !playerView.value && !castState.value.isConnected) {
                    exoPlayer.value.setMediaItem(MediaItem.fromUri(playerState.value.streamUrl!!))
                    exoPlayer.value.prepare()
                    // A saved position of 0 or less skips the seek, so playback starts from
                    // wherever prepare leaves it.
                    if (playbackPosition.savedPosition() > 0L) {
                        exoPlayer.value.seekTo(playbackPosition.savedPosition())
                    }
                }

                return Unit
            }

            else -> {
                // Any branch value other than 1 or 2 lands here: first is the pager, second the
                // trailer list on screen, third the view model, fourth an optional Activity and
                // fifth the screen state.
                val shortsPagerState = first as PagerState
                val currentTrailers = second as List<TrailerItem>
                val viewModel = third as ShortsViewModel
                val activity = fourth as Activity?
                val screenState = fifth as MutableState<ShortsUiState>

                Log.d("ShortsScreen", "=== PÁGINA ATUAL: ${shortsPagerState.currentIndex()} ===")

                // An index past the end of currentTrailers returns at once, before the index
                // update, view registration and ad logic.
                if (shortsPagerState.currentIndex() >= currentTrailers.size) {
                    return Unit
                }

                val currentTrailer = currentTrailers[shortsPagerState.currentIndex()]
                Log.d("ShortsScreen", "Trailer atual: ${currentTrailer.name}")
                Log.d("ShortsScreen", "  type: ${currentTrailer.type}")
                Log.d("ShortsScreen", "  isFromStorage: ${currentTrailer.isFromStorage}")
                val videoUrl = currentTrailer.videoUrl
                LogFormatter.logPair("  videoUrl: ", videoUrl, "ShortsScreen")

                // Updates the view model's current index, loading more trailers near the end of the list
                val index = shortsPagerState.currentIndex()
                // This section works on the view model's own state flow, whose trailer list can
                // differ from currentTrailers, so it checks its own bounds.
                val uiStateFlow = viewModel.uiStateFlow
                val uiState = uiStateFlow.value
                val trailers = uiState.trailers
                if (trailers.isEmpty()) {
                    Log.d("ShortsViewModel", "### setCurrentIndex($index) IGNORADO - trailers vazio ###")
                } else {
                    // currentIndex is written before the load-more check, so latestState below
                    // already carries the new index.
                    uiStateFlow.value = uiState.copy(currentIndex = index)
                    // With 10 trailers the threshold is 10 - 3 = 7, so indexes 7, 8 and 9 can
                    // trigger a load.
                    if (index >= trailers.size - 3 && uiState.hasMore && !uiState.isLoadingMore) {
                        val latestState = uiStateFlow.value
                        val hasMore = latestState.hasMore
                        val loadedTrailers = latestState.trailers
                        // The flow is read again after the copy and the flags are checked once
                        // more, together with a non-empty list, before the load is launched.
                        if (!latestState.isLoadingMore && hasMore && !loadedTrailers.isEmpty()) {
                            Log.e("ShortsViewModel", "### loadMore CHAMADO - page atual: ${latestState.page}, type: ${latestState.type} ###")
                            viewModel.viewModelScope.launch(block = LoadMoreAction(viewModel, latestState, null) as suspend CoroutineScope.() -> Unit)
                        } else {
                            Log.d("ShortsViewModel", "### loadMore IGNORADO - isLoadingMore=${latestState.isLoadingMore}, hasMore=$hasMore, trailers=${loadedTrailers.size} ###")
                        }
                    }

                    if (index < trailers.size) {
                        val video = trailers[index]

                        // An unwatched video gets RegisterViewAction launched twice, first with 0
                        // and then with 1 as the last argument; a watched video gets only the
                        // launch with 1.
                        if (!video.isWatched) {
                            viewModel.viewModelScope.launch(block = RegisterViewAction(viewModel, video, null, 0) as suspend CoroutineScope.() -> Unit)
                        }

                        Log.d("ShortsViewModel", "=== registerView CHAMADO ===")
                        Log.d("ShortsViewModel", LogFormatter.join("Trailer: ", video.name, " (ID: ", video.id, ")"))
                        viewModel.viewModelScope.launch(block = RegisterViewAction(viewModel, video, null, 1) as suspend CoroutineScope.() -> Unit)
                    }
                }

                // Showing and loading ads both need the Activity, so a null activity skips the
                // whole ad block.
                if (activity != null) {
                    val shortsUiState = screenState.value
                    // Page 0 never counts toward an interstitial, and the screen's isPaidUser flag
                    // stops counting here.
                    if (!shortsUiState.isPaidUser && shortsPagerState.currentIndex() > 0) {
                        var adConfig: AdmobConfig? = screenState.value.admobConfig
                        Log.d("ShortsInterstitialAd", "ShortsInterstitialAd incrementViewAndShowIfNeeded called. isPaidUser=${ShortsAdManager.isPaidUser}, isInitialized=${ShortsAdManager.isInitialized}")

                        // ShortsAdManager keeps its own isPaidUser flag, so a paid user is skipped
                        // if either flag is set.
                        if (ShortsAdManager.isPaidUser) {
                            Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: Skipping - user is VIP")
                        } else {
                            // A missing screen config falls back to the manager's fallbackConfig,
                            // which can itself be null and then fails the check below.
                            if (adConfig == null) {
                                adConfig = ShortsAdManager.fallbackConfig
                            }

                            val interstitialAdUnitId = if (adConfig != null && adConfig.interstitialEnabled) adConfig.interstitialAdUnitId else null
                            // viewCount only advances with an enabled config and a non-empty ad
                            // unit id; an invalid config leaves the counter as it is.
                            if (adConfig == null || !adConfig.interstitialEnabled || interstitialAdUnitId == null || interstitialAdUnitId.length == 0) {
                                val enabled = adConfig?.enabled
                                val configuredAdUnitId = adConfig?.interstitialAdUnitId
                                Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: Config not valid, enabled=${enabled}, adUnitId=$configuredAdUnitId")
                            } else {
                                // viewCount lives on ShortsAdManager and persists across pages and
                                // calls; with showEvery 3, views 1 and 2 only log, and view 3
                                // reaches the show-or-load step.
                                val newCount = ++ShortsAdManager.viewCount
                                Log.d("ShortsInterstitialAd", "ShortsInterstitialAd view: $newCount / ${ShortsAdManager.showEvery}")

                                if (ShortsAdManager.viewCount >= ShortsAdManager.showEvery) {
                                    // The counter resets even when no ad is ready, so a missed
                                    // show waits a full new cycle.
                                    ShortsAdManager.viewCount = 0
                                    if (ShortsAdManager.interstitialAd != null) {
                                        Log.d("ShortsInterstitialAd", "Showing shorts interstitial ad")
                                        ShortsAdManager.interstitialAd?.show(activity)
                                        // After showing, a new ad is requested with the same
                                        // config so that one can be ready for the next cycle.
                                        ShortsAdManager.loadAd(activity, adConfig)
                                    } else {
                                        Log.d("ShortsInterstitialAd", "Shorts interstitial ad not ready, loading...")
                                        ShortsAdManager.loadAd(activity, adConfig)
                                    }
                                }
                            }
                        }
                    }
                }

                return Unit
            }
        }
    }
}
