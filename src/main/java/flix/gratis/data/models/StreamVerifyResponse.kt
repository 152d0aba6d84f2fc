package flix.gratis.data.models

import unnamed.wv3

/**
 * Stream verification response
 */
data class StreamVerifyResponse(
    val valid: Boolean,
    @field:wv3("content_type") val contentType: String?,
    @field:wv3("content_id") val contentId: Int?,
    @field:wv3("expires_at") val expiresAt: String?
)
