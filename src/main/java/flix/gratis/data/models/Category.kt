package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Live, VOD or series category. id has the same type as the items' categoryId, so lookups by
 * category id match.
 */
data class Category(
    @SerializedName(value = "id", alternate = ["category_id"])
    val id: Int = 0,
    @SerializedName(value = "name", alternate = ["category_name"])
    val name: String = ""
)
