/*
 * One ranked series: its string id, a nullable cover, a follow count, weekly growth and a trending
 * flag.
 */
package flix.gratis.data.models

import unnamed.JsonField

data class TopSeriesItem(
    val rank: Int,
    val id: String,
    val name: String,
    val cover: String?,
    @JsonField("follow_count")
    val followCount: Int,
    @JsonField("week_growth")
    val weekGrowth: Int,
    val trending: Boolean
)
