/*
 * Login payload in which username and email are both optional, while password is required; device
 * details and the FCM token are sent under snake_case keys set by SerializedName.
 */
package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every field except password defaults to null, so callers can leave device data out.
 */
data class LoginRequest(
    val username: String? = null,
    val email: String? = null,
    val password: String,
    @SerializedName("device_id")
    val deviceId: String? = null,
    @SerializedName("device_brand")
    val deviceBrand: String? = null,
    @SerializedName("device_model")
    val deviceModel: String? = null,
    @SerializedName("device_os_version")
    val deviceOsVersion: String? = null,
    @SerializedName("device_app_version")
    val deviceAppVersion: String? = null,
    @SerializedName("device_app_build")
    val deviceAppBuild: String? = null,
    @SerializedName("fcm_token")
    val fcmToken: String? = null
)
