/*
 * Groups the active streams with the current count, the limit and whether a new stream may start.
 */
package flix.gratis.data.api

data class ActiveStreamsData(
    val streams: List<ActiveStream>,
    val active_count: Int,
    val max_streams: Int,
    val can_start_new: Boolean
)
