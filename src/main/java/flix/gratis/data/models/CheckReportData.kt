package flix.gratis.data.models

/**
 * data of report.php?action=check: whether the user already reported this content.
 */
data class CheckReportData(
    val reported: Boolean = false
)
