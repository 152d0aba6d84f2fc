package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of auth.php?action=change-password.
 */
data class ChangePasswordRequest(
    @SerializedName("current_password")
    val currentPassword: String,
    @SerializedName("new_password")
    val newPassword: String
)
