package flix.gratis.data.models

import unnamed.wv3

/**
 * Subscription status response
 */
data class SubscriptionStatusResponse(
    val success: Boolean,
    @field:wv3("user_id") val userId: Int?,
    @field:wv3("is_vip") val isVip: Boolean,
    val reason: String?,
    val message: String?,
    @field:wv3("plan_id") val planId: Int?,
    @field:wv3("plan_name") val planName: String?,
    @field:wv3("expires_at") val expiresAt: String?,
    @field:wv3("days_remaining") val daysRemaining: Int?,
    val features: SubscriptionFeatures?,
    val timestamp: String?,
    val error: String?
)
