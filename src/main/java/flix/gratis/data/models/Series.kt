package flix.gratis.data.models

import unnamed.JsonField

/**
 * Serie de TV.
 */
data class Series(
    val id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val poster: String = "",
    val plot: String = "",
    val cast: String = "",
    val director: String = "",
    val genre: String = "",
    @JsonField("release_date") val releaseDate: String = "",
    val year: String = "",
    val rating: Float = 0f,
    @JsonField("rating_5based") val rating5Based: Float = 0f,
    @JsonField("category_id") val categoryId: Int = 0,
    @JsonField("backdrop_path") val backdropPath: List<String>? = null,
    @JsonField("youtube_trailer") val youtubeTrailer: String? = null,
    @JsonField("episode_run_time") val episodeRunTime: String? = null,
    @JsonField("last_modified") val lastModified: String? = null
)
