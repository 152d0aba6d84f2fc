package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of the legacy auth.php?action=reset-password route.
 */
data class ResetPasswordRequest(
    val email: String,
    val code: String,
    @SerializedName("new_password")
    val newPassword: String
)
