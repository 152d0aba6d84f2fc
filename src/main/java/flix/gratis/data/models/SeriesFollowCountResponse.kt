/*
 * Carries a series' follow count and weekly growth, both required, read from snake_case JSON keys.
 */
package flix.gratis.data.models

import unnamed.JsonField

data class SeriesFollowCountResponse(
    @JsonField("follow_count") val followCount: Int,
    @JsonField("week_growth") val weekGrowth: Int
)
