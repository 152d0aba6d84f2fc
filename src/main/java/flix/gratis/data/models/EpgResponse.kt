package flix.gratis.data.models

/**
 * Reply of epg.php through getEpg; same shape as ApiResponse<List<EpgItem>>.
 */
data class EpgResponse(
    val success: Boolean = false,
    val data: List<EpgItem>? = null,
    val error: String? = null
)
