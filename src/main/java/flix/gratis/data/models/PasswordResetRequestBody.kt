package flix.gratis.data.models

/**
 * Body of password_reset.php?action=request.
 */
data class PasswordResetRequestBody(
    val email: String
)
