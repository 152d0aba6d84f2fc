package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of auth.php?action=remove-device.
 */
data class RemoveDeviceRequest(
    @SerializedName("device_id")
    val deviceId: Int
)
