package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * One series episode, listed per season in SeriesInfo.episodes. info holds the episode details
 * (EpisodeInfo).
 */
data class Episode(
    val id: Int = 0,
    val title: String = "",
    @SerializedName("episode_num")
    val episodeNum: Int = 0,
    val season: Int = 0,
    val info: EpisodeInfo? = null
)
