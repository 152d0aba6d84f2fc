package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * VOD catalogue item. poster and icon are non-null; an empty poster falls back to icon.
 */
data class Movie(
    @SerializedName(value = "id", alternate = ["stream_id"])
    val id: Int = 0,
    val name: String = "",
    val poster: String = "",
    @SerializedName(value = "icon", alternate = ["stream_icon"])
    val icon: String = "",
    val rating: Float = 0f,
    @SerializedName("rating_5based")
    val rating5Based: Float = 0f,
    @SerializedName("category_id")
    val categoryId: Int = 0,
    val added: String? = null
)
