package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * One TV paired with the account; id is the tvId TvUnpairRequest sends.
 */
data class TvDevice(
    val id: Int = 0,
    val active: Boolean = false,
    @SerializedName("device_name")
    val deviceName: String = "",
    @SerializedName("device_model")
    val deviceModel: String = ""
)
