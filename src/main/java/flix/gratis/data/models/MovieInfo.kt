package flix.gratis.data.models

/**
 * data of vod.php?action=info. poster and cover are non-null; callers fall back from an empty
 * poster to cover. plot, year, genre and duration ("HH:MM:SS") are shown on the movie's page.
 */
data class MovieInfo(
    val id: Int = 0,
    val name: String = "",
    val poster: String = "",
    val cover: String = "",
    val rating: Float = 0f,
    val plot: String = "",
    val genre: String = "",
    val year: String = "",
    val duration: String = ""
)
