package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * One device linked to the account; id is what RemoveDeviceRequest sends.
 */
data class UserDevice(
    val id: Int = 0,
    @SerializedName("device_name")
    val deviceName: String = "",
    @SerializedName("last_login")
    val lastLogin: String? = null,
    @SerializedName("is_current")
    val isCurrent: Boolean = false
)
