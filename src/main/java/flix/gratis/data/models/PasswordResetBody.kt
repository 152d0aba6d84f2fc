package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of password_reset.php?action=reset; resetToken comes from the verify step. Built
 * positionally.
 */
data class PasswordResetBody(
    val email: String,
    @SerializedName("reset_token")
    val resetToken: String,
    @SerializedName("new_password")
    val newPassword: String
)
