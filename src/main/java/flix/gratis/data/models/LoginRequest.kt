package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Username and email are both optional here. With Gson's default settings, null fields such as
 * fcmToken are left out of the JSON.
 */
data class LoginRequest(
    val username: String? = null,
    val email: String? = null,
    val password: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("device_name")
    val deviceName: String,
    @SerializedName("device_model")
    val deviceModel: String,
    @SerializedName("android_version")
    val androidVersion: String,
    @SerializedName("app_version")
    val appVersion: String,
    @SerializedName("fcm_token")
    val fcmToken: String? = null
)
