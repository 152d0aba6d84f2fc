package flix.gratis.data.models

/**
 * Reply of the auth.php calls, decoded directly rather than through ApiResponse.
 */
data class AuthResponse(
    val success: Boolean = false,
    val data: AuthData? = null,
    val error: String? = null,
    val message: String? = null
)
