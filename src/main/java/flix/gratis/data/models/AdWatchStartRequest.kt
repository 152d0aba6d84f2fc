package flix.gratis.data.models

/**
 * Body of ad_validation.php?action=watch_start; carries the ad token being watched.
 */
data class AdWatchStartRequest(
    val token: String
)
