package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of series_follow.php?action=check_new_episodes: how many episodes and seasons appeared
 * since the counts that were sent.
 */
data class NewEpisodesResponse(
    @SerializedName("new_episodes")
    val newEpisodes: Int = 0,
    @SerializedName("new_seasons")
    val newSeasons: Int = 0
)
