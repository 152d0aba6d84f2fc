package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * AdMob block of AppConfig. The counts are nullable so callers can fall back to their own
 * defaults.
 */
data class AdmobConfig(
    val enabled: Boolean = false,
    @SerializedName("interstitial_enabled")
    val interstitialEnabled: Boolean = false,
    @SerializedName("interstitial_ad_unit_id")
    val interstitialAdUnitId: String? = null,
    @SerializedName("interstitial_click_count")
    val interstitialClickCount: Int? = null,
    @SerializedName("shorts_interstitial_count")
    val shortsInterstitialCount: Int? = null,
    @SerializedName("test_mode")
    val testMode: Boolean = false
)
