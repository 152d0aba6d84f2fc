package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of ad_validation.php?action=validate: the stream token and the content it unlocks.
 */
data class AdValidateResponse(
    @SerializedName("stream_token")
    val streamToken: String = "",
    @SerializedName("stream_token_expires")
    val streamTokenExpires: String = "",
    @SerializedName("content_type")
    val contentType: String = "",
    @SerializedName("content_id")
    val contentId: Int = 0
)
