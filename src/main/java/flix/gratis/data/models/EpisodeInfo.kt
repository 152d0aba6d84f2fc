/*
 * Holds episode details; every field has a default, so an empty instance has a blank name, null
 * texts and zero numbers.
 */
package flix.gratis.data.models

import unnamed.JsonName

data class EpisodeInfo(
    val name: String = "",
    val plot: String? = null,
    val duration: String? = null,
    @JsonName("duration_secs")
    val durationSecs: Int = 0,
    val rating: Float = 0f,
    @JsonName("air_date")
    val airDate: String? = null,
    @JsonName("movie_image")
    val movieImage: String? = null
)
