package flix.gratis.data.models

/**
 * data of report.php?action=my_reports: one page of the user's reports.
 */
data class MyReportsData(
    val reports: List<Any> = emptyList(),
    val pagination: PaginationInfo? = null
)
