package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of report.php?action=create. Built positionally, so the order of the parameters matters;
 * the series fields stay null for a movie or channel report.
 */
data class CreateOfflineReportRequest(
    @SerializedName("content_type")
    val contentType: String,
    @SerializedName("content_id")
    val contentId: Int,
    @SerializedName("content_name")
    val contentName: String,
    @SerializedName("report_type")
    val reportType: String,
    val description: String? = null,
    @SerializedName("series_name")
    val seriesName: String? = null,
    @SerializedName("season_number")
    val seasonNumber: Int? = null,
    @SerializedName("episode_number")
    val episodeNumber: Int? = null
)
