package flix.gratis.data.models

/**
 * data of the live/vod/series check calls. A missing key counts as available, so playback is not
 * blocked by an incomplete reply.
 */
data class CheckStatusResponse(
    val available: Boolean = true
)
