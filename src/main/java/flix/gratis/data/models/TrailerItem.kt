package flix.gratis.data.models

/**
 * UI model of one trailer in the shorts feed, built by TrailerApiItem.toTrailerItem(). isLiked and
 * isWatched are merged in afterwards from local state with copy(). The members in the body are
 * derived from the constructor fields, so a copy that changes a field also changes what derives
 * from it (for example, a new like count goes in likes and shows in totalLikes).
 */
data class TrailerItem(
    val id: String,
    val type: TrailerType,
    val contentId: String? = null,
    val contentName: String,
    val title: String? = null,
    val description: String? = null,
    val coverUrl: String? = null,
    val heroPoster: String? = null,
    val thumbnailPath: String? = null,
    val rating: Float = 0f,
    val youtubeUrl: String? = null,
    val mp4Url: String? = null,
    val videoType: String = "youtube",
    val videoKey: String? = null,
    val videoUrlFromServer: String? = null,
    val previewUrlFromServer: String? = null,
    val contentNameFromServer: String? = null,
    val contentCoverFromServer: String? = null,
    val externalUrl: String? = null,
    val source: String = "tmdb",
    val duration: Int = 0,
    val views: Int = 0,
    val likes: Int = 0,
    val year: String? = null,
    val isLiked: Boolean = false,
    val isWatched: Boolean = false
) {
    /** contentName already falls back to title, then "Trailer", so this is never empty. */
    val name: String
        get() = contentName

    val displayTitle: String
        get() = contentName

    val displayDescription: String
        get() = description.orEmpty()

    val displayCover: String?
        get() = contentCoverFromServer ?: coverUrl

    val displayPoster: String?
        get() = heroPoster ?: thumbnailPath

    val totalLikes: Int
        get() = likes

    /** Direct video file, played with ExoPlayer; set only for mp4 trailers. */
    val videoUrl: String?
        get() = mp4Url

    val youtubeTrailer: String?
        get() = youtubeUrl

    /** The server's video key (toTrailerItem puts videoKey into videoUrlFromServer). */
    val trailerKey: String?
        get() = videoUrlFromServer

    val isReels: Boolean
        get() = type == TrailerType.REELS

    val hasExternalUrl: Boolean
        get() = !externalUrl.isNullOrBlank()

    /** Uploaded trailers (source "storage") and mp4 files, shown with the "Exclusivo" badge. */
    val isFromStorage: Boolean
        get() = source == "storage" || videoType == "mp4"
}
