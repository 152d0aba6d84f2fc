/*
 * Holds one active playback stream: its token, device, content, start time and last heartbeat.
 */
package flix.gratis.data.api

data class ActiveStream(
    val stream_token: String,
    val device_id: String,
    val device_name: String?,
    val content_type: String,
    val content_id: Int,
    val content_name: String?,
    val started_at: String,
    val last_heartbeat: String
)
