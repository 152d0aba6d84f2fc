/*
 * Carries a series to follow: the id, the name and a nullable cover must be passed, while both
 * counts default to zero.
 */
package flix.gratis.data.models

import unnamed.JsonName

data class FollowSeriesRequest(
    @JsonName("series_id")
    val seriesId: String,
    @JsonName("series_name")
    val seriesName: String,
    @JsonName("series_cover")
    val seriesCover: String?,
    @JsonName("episode_count")
    val episodeCount: Int = 0,
    @JsonName("season_count")
    val seasonCount: Int = 0
)
