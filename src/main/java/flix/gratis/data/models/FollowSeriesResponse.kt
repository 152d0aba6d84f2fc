/*
 * Reports the follow state and follow count; neither field has a default.
 */
package flix.gratis.data.models

import unnamed.JsonName

data class FollowSeriesResponse(
    val following: Boolean,
    @JsonName("follow_count")
    val followCount: Int
)
