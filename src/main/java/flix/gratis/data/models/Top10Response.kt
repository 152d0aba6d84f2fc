/*
 * Carries a success flag, a nullable list of ranked entries, a source and an error.
 */
package flix.gratis.data.models

data class Top10Response(
    val success: Boolean,
    val data: List<Top10Item>?,
    val source: String?,
    val error: String?
)
