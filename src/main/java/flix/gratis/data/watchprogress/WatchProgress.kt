package flix.gratis.data.watchprogress

/**
 * Where playback of one movie or episode stopped (seconds). An episode carries its series, season
 * and episode; lastPosition is the same position under the name the series rows read.
 */
data class WatchProgress(
    val contentId: Int,
    val type: String,
    val title: String,
    val image: String? = null,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val seriesId: Int? = null,
    val seriesName: String? = null,
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val updatedAt: Long = 0L
) {
    val lastPosition: Long get() = currentPosition
}
