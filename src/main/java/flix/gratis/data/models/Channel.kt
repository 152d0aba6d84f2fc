package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Live TV channel. icon is non-null (empty when absent) because it is passed on as a non-null
 * image string.
 */
data class Channel(
    @SerializedName(value = "id", alternate = ["stream_id"])
    val id: Int = 0,
    val name: String = "",
    @SerializedName(value = "icon", alternate = ["stream_icon"])
    val icon: String = "",
    @SerializedName("category_id")
    val categoryId: Int = 0
)
