package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of fcm.php?action=register; the call carries no Authorization header.
 */
data class RegisterFcmTokenRequest(
    @SerializedName("fcm_token")
    val fcmToken: String,
    @SerializedName("device_id")
    val deviceId: String
)
