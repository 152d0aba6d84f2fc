package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Demo IPTV credentials sent with a demo TV pairing.
 */
data class DemoIptvInfo(
    @SerializedName("server_url")
    val serverUrl: String = "",
    val username: String = "",
    val password: String = ""
)
