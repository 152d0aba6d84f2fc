package flix.gratis.data.models

/**
 * Reply of live.php?action=channels and demo live lists; same shape as ApiResponse<List<Channel>>.
 */
data class ChannelsResponse(
    val success: Boolean = false,
    val data: List<Channel>? = null,
    val error: String? = null
)
