package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of series.php?action=info. episodes maps each season number, as a string key, to its
 * episodes.
 */
data class SeriesInfo(
    val id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val poster: String = "",
    val rating: Float = 0f,
    val seasons: List<Season> = emptyList(),
    val episodes: Map<String, List<Episode>> = emptyMap(),
    @SerializedName("total_seasons")
    val totalSeasons: Int = 0,
    val plot: String = "",
    val genre: String = "",
    val year: String = ""
)
