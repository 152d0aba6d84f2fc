package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of report.php?action=create.
 */
data class CreateReportResponse(
    @SerializedName("report_id")
    val reportId: Int = 0
)
