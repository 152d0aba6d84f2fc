/*
 * Wraps the active-streams reply: a success flag, an optional error and optional data.
 */
package flix.gratis.data.api

data class ActiveStreamsResponse(
    val success: Boolean,
    val error: String? = null,
    val data: ActiveStreamsData? = null
)
