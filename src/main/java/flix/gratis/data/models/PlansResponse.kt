package flix.gratis.data.models

/**
 * Reply of plans.php, decoded directly rather than through ApiResponse.
 */
data class PlansResponse(
    val success: Boolean = false,
    val data: PlansData? = null,
    val error: String? = null
)
