/*
 * Request body naming the series to unfollow by its string id.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class UnfollowSeriesRequest(
    @JsonFieldName("series_id") val seriesId: String
)
