package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * The tv block of AppConfig: update rules for the TV build.
 */
data class TvConfig(
    @SerializedName("force_update")
    val forceUpdate: Boolean = false,
    @SerializedName("min_version_code")
    val minVersionCode: Int = 0,
    @SerializedName("update_message")
    val updateMessage: String = "",
    @SerializedName("play_store_url")
    val playStoreUrl: String = ""
)
