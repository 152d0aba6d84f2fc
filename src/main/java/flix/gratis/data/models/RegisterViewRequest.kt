package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of top10.php?action=register: one view of a movie or series.
 */
data class RegisterViewRequest(
    @SerializedName("content_type")
    val contentType: String,
    @SerializedName("content_id")
    val contentId: Int
)
