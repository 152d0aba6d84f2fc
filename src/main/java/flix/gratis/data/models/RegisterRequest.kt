package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of auth.php?action=register. The device fields are optional; with Gson's default settings
 * null fields are left out of the JSON.
 */
data class RegisterRequest(
    val username: String,
    val email: String,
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
    val deviceAppBuild: String? = null
)
