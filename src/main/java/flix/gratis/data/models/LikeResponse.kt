/*
 * Result of a like call, with data and error both defaulting to null.
 */
package flix.gratis.data.models

data class LikeResponse(
    val success: Boolean,
    val data: LikeData? = null,
    val error: String? = null
)
