package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of password_reset.php?action=request; expiresIn is the code lifetime in seconds.
 */
data class PasswordResetRequestResponse(
    @SerializedName("expires_in")
    val expiresIn: Int? = null
)
