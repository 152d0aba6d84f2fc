package flix.gratis.data.models

/**
 * Reply of auth.php?action=devices, decoded directly like AuthResponse.
 */
data class DevicesResponse(
    val success: Boolean = false,
    val data: List<UserDevice>? = null,
    val error: String? = null
)
