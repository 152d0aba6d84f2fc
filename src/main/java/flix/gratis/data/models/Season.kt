package flix.gratis.data.models

import unnamed.JsonField

/**
 * Temporada de una serie.
 */
data class Season(
    val id: Int = 0,
    @JsonField("season_number") val seasonNumber: Int = 0,
    val name: String = "",
    val cover: String = "",
    @JsonField("cover_big") val coverBig: String = "",
    val overview: String? = null,
    @JsonField("air_date") val airDate: String? = null,
    @JsonField("episode_count") val episodeCount: Int = 0,
    @JsonField("vote_average") val voteAverage: Float = 0f
)
