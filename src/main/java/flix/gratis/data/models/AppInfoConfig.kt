package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * The app block of AppConfig: maintenance switch and phone update rules.
 */
data class AppInfoConfig(
    @SerializedName("maintenance_mode")
    val maintenanceMode: Boolean = false,
    @SerializedName("maintenance_message")
    val maintenanceMessage: String = "",
    @SerializedName("min_version_code")
    val minVersionCode: Int = 0,
    @SerializedName("force_update")
    val forceUpdate: Boolean = false,
    @SerializedName("inapp_update_enabled")
    val inappUpdateEnabled: Boolean = false,
    @SerializedName("inapp_update_type")
    val inappUpdateType: String = "flexible",
    @SerializedName("update_message")
    val updateMessage: String = "",
    @SerializedName("play_store_url")
    val playStoreUrl: String = ""
)
