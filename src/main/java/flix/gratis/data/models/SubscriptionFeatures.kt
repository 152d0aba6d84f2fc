package flix.gratis.data.models

import unnamed.wv3

/**
 * Subscription features
 */
data class SubscriptionFeatures(
    @field:wv3("no_ads") val noAds: Boolean?,
    val downloads: Boolean?,
    @field:wv3("hd_quality") val hdQuality: Boolean?,
    @field:wv3("tv_devices") val tvDevices: Int?,
    @field:wv3("max_devices") val maxDevices: Int?,
    @field:wv3("series_follow") val seriesFollow: Boolean?
)
