package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of ad_validation.php?action=request_token.
 */
data class AdTokenRequestResponse(
    val token: String = "",
    @SerializedName("min_watch_seconds")
    val minWatchSeconds: Int = 0,
    @SerializedName("expires_at")
    val expiresAt: String = ""
)
