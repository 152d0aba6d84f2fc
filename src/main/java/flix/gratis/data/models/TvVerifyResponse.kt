/*
 * Authorization check result with optional username and avatar; the subscription flags default to
 * false but are nullable.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class TvVerifyResponse(
    val authorized: Boolean,
    val username: String?,
    @JsonFieldName("avatar_url") val avatarUrl: String?,
    @JsonFieldName("subscription_expired")   val subscriptionExpired: Boolean? = false,
    @JsonFieldName("subscription_required")  val subscriptionRequired: Boolean? = false
)
