/*
 * Suspend helpers for a series detail screen: two extensions on SeriesDetailViewModel2 call
 * episodeRepository and write the results into its uiState flow through update, and two free
 * functions poll player progress and animate an Animatable. The view-model helpers catch
 * exceptions themselves, so callers need no try block.
 */
package unnamed

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.media3.exoplayer.ExoPlayer
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun SeriesDetailViewModel2.toggleFollow(isCurrentlyFollowing: Boolean, series: SeriesInfo) {
    val uiState = this.uiState
    // This is set before the request so the UI can show progress, and each outcome path below
    // clears it again.
    uiState.update { it.copy(isFollowLoading = true) }
    try {
        val result = if (isCurrentlyFollowing) {
            episodeRepository.unfollowSeries(series.id)
        } else {
            // This counts episodes across all seasons, so seasons of 10 and 8 episodes give 18.
            val followedEpisodes = series.episodes.values.sumOf { it.size }
            val totalSeasons = series.totalSeasons
            episodeRepository.followSeries(
                series.id,
                series.name,
                series.cover.ifEmpty { series.poster },
                followedEpisodes,
                totalSeasons
            )
        }
        result.onSuccess { response ->
            Log.d("SeriesDetailViewModel", "Toggle follow success: following=${response.following}, count=${response.followCount}")
            uiState.update {
                it.copy(isFollowing = response.following, followCount = response.followCount, isFollowLoading = false)
            }
        }.onFailure { error ->
            Log.e("SeriesDetailViewModel", "Toggle follow error: ${error.message}")
            uiState.update { it.copy(error = error.message, isFollowLoading = false) }
        }
    } catch (e: Exception) {
        // This catches exceptions that are thrown rather than returned as a failed Result, and it
        // records the message and clears the loading flag as the onFailure path does.
        Log.e("SeriesDetailViewModel", "Toggle follow exception: ${e.message}")
        uiState.update { it.copy(error = e.message, isFollowLoading = false) }
    }
}

suspend fun pollPlayerProgress(player: ExoPlayer, isPlaying: Boolean, onProgress: (Float) -> Unit) {
    // isPlaying is a fixed argument, so when it is true the loop ends only when the coroutine is
    // cancelled at the delay.
    while (isPlaying) {
        val duration = player.duration
        val currentPosition = player.getCurrentPosition()
        // The callback fires only when duration is positive, so an unknown length sends nothing,
        // while position 30000 and duration 120000 report 0.25.
        if (duration > 0) {
            onProgress(currentPosition.toFloat() / duration.toFloat())
        }
        delay(100L)
    }
}

suspend fun fadeVolume(
    transitionState: Animatable<Float, AnimationVector1D>,
    isFadeOut: Boolean,
    throttleConfig: AnimationSpec<Float>
) {
    // This suspends until the animation reaches 1.0f for a fade-out or 0.8f otherwise, or until it
    // is interrupted.
    transitionState.animateTo(if (isFadeOut) 1.0f else 0.8f, throttleConfig)
}

suspend fun SeriesDetailViewModel2.loadNewEpisodes(seriesId: Int, info: SeriesInfo) {
    try {
        val totalEpisodes = info.episodes.values.sumOf { it.size }
        val totalSeasons = info.totalSeasons

        val result = episodeRepository.checkNewEpisodes(seriesId, totalEpisodes, totalSeasons)
        result.onSuccess { data ->
            Log.d(
                "SeriesDetailViewModel", "New episodes check: newEpisodes=${data.newEpisodes}, newSeasons=${data.newSeasons}"
            )
            uiState.update { current ->
                current.copy(
                    newEpisodesCount = data.newEpisodes,
                    newSeasonsCount = data.newSeasons
                )
            }
        }
    } catch (e: Exception) {
        // Exceptions are only logged here, and uiState is left unchanged.
        Log.e("SeriesDetailViewModel", "Check new episodes error: ${e.message}")
    }
}
