package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * One EPG programme. Timestamps are Unix seconds and may be absent.
 */
data class EpgItem(
    val id: String? = null,
    val title: String? = null,
    @SerializedName("start_timestamp")
    val startTimestamp: Long? = null,
    @SerializedName("stop_timestamp")
    val stopTimestamp: Long? = null
)
