/*
 * Describes one series the user follows, with Gson reading the snake_case keys (followed_at,
 * follow_count and the last-known episode and season counts) into camelCase fields; only cover is
 * declared nullable.
 */
package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

data class FollowedSeries(
    val id: String,
    val name: String,
    val cover: String?,
    @SerializedName("followed_at")
    val followedAt: String,
    @SerializedName("notifications_enabled")
    val notificationsEnabled: Boolean,
    @SerializedName("follow_count")
    val followCount: Int,
    @SerializedName("last_known_episode_count")
    val lastKnownEpisodeCount: Int,
    @SerializedName("last_known_season_count")
    val lastKnownSeasonCount: Int
)
