package unnamed

import flix.gratis.data.models.Category
import flix.gratis.data.models.Channel
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.models.SubscriptionFeatures
import flix.gratis.data.watchprogress.WatchProgressManager

/** The phone player's state (CastPlayerViewModel); the first 26 fields are built positionally. */
data class PlayerUiState(
    val isLoading: Boolean = false,
    val contentTitle: String = "",
    val streamUrl: String? = null,
    val isCasting: Boolean = false,
    val initialSeekReady: Boolean = false,
    val isVip: Boolean = false,
    val error: String? = null,
    val adToken: String? = null,
    val adStreamToken: String? = null,
    val adMinWatchSeconds: Int = 10,
    val adValidationEnabled: Boolean = true,
    val streamToken: String? = null,
    val sessionToken: String? = null,
    val playerSettings: Map<String, Any?> = emptyMap(),
    val seriesInfo: SeriesInfo? = null,
    val isVipStream: Boolean = false,
    val serverUrls: List<String> = emptyList(),
    val features: SubscriptionFeatures? = null,
    val isLoadingChannels: Boolean = false,
    val availableQualities: List<String> = emptyList(),
    val channels: List<Channel> = emptyList(),
    val channelsByCategory: Map<String, List<Channel>> = emptyMap(),
    val showChannelList: Boolean = false,
    val currentChannelName: String? = null,
    val currentChannelId: Int? = null,
    val posterUrl: String? = null,
    val currentPosition: Int = 0,
    val durationSeconds: Int = 0,
    val categories: List<Category> = emptyList(),
) {
    /** The backend's VIP flag for this user. */
    val isPaidUser: Boolean get() = isVip
    val isVipUser: Boolean get() = isVip

    companion object
}

/** What the Cast session reports to the player. */
data class CastState(
    val isConnected: Boolean = false,
    val isConnecting: Boolean = false,
    val deviceName: String = "",
    val isPlaying: Boolean = false,
)

/** One-off player events. */
sealed class PlayerEvent

enum class StreamType { LIVE, MOVIE, SERIES }

/** A content's stream as the player loads it. */
data class StreamData(
    val title: String,
    val streamUrl: String,
    val streamToken: String?,
    val serverUrls: List<String>?,
    val availableQualities: List<String>,
    val playerSettings: Map<String, Any?>?,
)

/** Injected into the player's view model; the player reads the user from the stream replies. */
class UserRepository

/** Injected into the player's view model. */
class PreferencesRepository

/** The phone player's progress saves: positions in milliseconds, as the TV's. */
fun WatchProgressManager.saveMovieProgress(movieId: Int, title: String, image: String, currentTime: Long, duration: Long) =
    saveMovieProgress(movieId, title, image.ifEmpty { null }, currentTime, duration)

fun WatchProgressManager.saveEpisodeProgress(
    episodeId: Int, seriesId: Int, seriesName: String, seasonNumber: Int, episodeNumber: Int,
    title: String, image: String, currentTime: Long, duration: Long
) = saveEpisodeProgress(episodeId, seriesId, seriesName, seasonNumber, episodeNumber, title, image.ifEmpty { null }, currentTime, duration)
