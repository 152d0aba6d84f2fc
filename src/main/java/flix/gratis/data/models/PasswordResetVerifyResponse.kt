package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of password_reset.php?action=verify; resetToken is what PasswordResetBody sends next.
 */
data class PasswordResetVerifyResponse(
    @SerializedName("reset_token")
    val resetToken: String? = null
)
