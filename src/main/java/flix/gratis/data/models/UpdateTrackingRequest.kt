/*
 * Reports a series' episode and season counts, keyed by the series' string id.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class UpdateTrackingRequest(
    @JsonFieldName("series_id") val seriesId: String,
    @JsonFieldName("episode_count") val episodeCount: Int,
    @JsonFieldName("season_count") val seasonCount: Int
)
