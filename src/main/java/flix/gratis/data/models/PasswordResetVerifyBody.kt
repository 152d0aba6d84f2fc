package flix.gratis.data.models

/**
 * Body of password_reset.php?action=verify. Built positionally.
 */
data class PasswordResetVerifyBody(
    val email: String,
    val code: String
)
