package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * The protection block of AppConfig; every check is off unless the server turns it on.
 */
data class ProtectionConfig(
    @SerializedName("block_screenshot")
    val blockScreenshot: Boolean = false,
    @SerializedName("block_screen_record")
    val blockScreenRecord: Boolean = false,
    @SerializedName("block_emulator")
    val blockEmulator: Boolean = false,
    @SerializedName("block_rooted")
    val blockRooted: Boolean = false,
    @SerializedName("block_vpn")
    val blockVpn: Boolean = false,
    @SerializedName("block_packet_capture")
    val blockPacketCapture: Boolean = false
)
