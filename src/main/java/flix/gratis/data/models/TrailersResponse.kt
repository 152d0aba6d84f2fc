package flix.gratis.data.models

/**
 * Reply of trailers.php list and search, decoded directly rather than through ApiResponse.
 */
data class TrailersResponse(
    val success: Boolean = false,
    val data: TrailersData? = null,
    val error: String? = null
)
