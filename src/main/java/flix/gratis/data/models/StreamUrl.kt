package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of the stream calls: the playable URL and the VIP flags that came with it.
 */
data class StreamUrl(
    val url: String = "",
    @SerializedName("is_vip")
    val isVip: Boolean = false,
    val features: SubscriptionFeatures? = null,
    val name: String = "",
    @SerializedName("stream_token")
    val streamToken: String? = null
)
