package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of ad_validation.php?action=validate; watchDuration is in whole seconds.
 */
data class AdValidateRequest(
    val token: String,
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("ad_completed")
    val adCompleted: Boolean,
    @SerializedName("watch_duration")
    val watchDuration: Int
)
