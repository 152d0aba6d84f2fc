/*
 * Holds a pairing result: token, expiry string, optional user info and optional demo details.
 */
package flix.gratis.data.models

import unnamed.JsonFieldName

data class TvPairResponse(
    val token: String,
    @JsonFieldName("expires_at") val expiresAt: String,
    val user: TvUserInfo?,
    @JsonFieldName("is_demo")    val isDemo: Boolean? = false,
    val iptv: DemoIptvInfo? = null
)
