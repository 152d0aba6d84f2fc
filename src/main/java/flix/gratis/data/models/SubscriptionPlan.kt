package flix.gratis.data.models

import unnamed.wv3

/**
 * Subscription plan
 */
data class SubscriptionPlan(
    val id: Int,
    val name: String,
    val price: Float,
    @field:wv3("price_formatted") val priceFormatted: String,
    @field:wv3("duration_days") val durationDays: Int,
    @field:wv3("duration_text") val durationText: String,
    val description: String?,
    @field:wv3("max_devices") val maxDevices: Int,
    @field:wv3("max_streams") val maxStreams: Int,
    @field:wv3("max_tvs") val maxTvs: Int = 0,
    @field:wv3("is_active") val isActive: Boolean,
    @field:wv3("is_featured") val isFeatured: Boolean
)
