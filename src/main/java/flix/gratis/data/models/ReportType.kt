package flix.gratis.data.models

/**
 * One entry of report.php?action=report_types: the key sent as CreateOfflineReportRequest.reportType
 * and its display label.
 */
data class ReportType(
    val id: String = "",
    val label: String = ""
)
