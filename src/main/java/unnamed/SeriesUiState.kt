package unnamed

/** State of the series detail screen. */
data class SeriesUiState(
    val reportSuccessMessage: String? = null,
    val reportErrorMessage: String? = null
)
