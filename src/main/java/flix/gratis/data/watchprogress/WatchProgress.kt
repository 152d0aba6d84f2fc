package flix.gratis.data.watchprogress

/**
 * One saved playback position: a movie (contentId = movie id) or an episode (contentId = episode
 * id, with its series, season and episode numbers).
 */
data class WatchProgress(
    val contentId: Int,
    val type: String,
    val title: String,
    val posterUrl: String?,
    val currentPosition: Long,
    val duration: Long,
    val seriesId: Int? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val episodeTitle: String? = null,
    val updatedAt: Long = System.currentTimeMillis()
) {
    /** The position to resume from (the saved position). */
    val lastPosition: Long get() = currentPosition
}
