/*
 * Describes one featured entry; all fields have defaults, with strings empty, numbers zero, and
 * type alone null.
 */
package flix.gratis.data.models

import unnamed.JsonName

data class FeaturedContentItem(
    val type: String? = null,
    val id: Int = 0,
    val name: String = "",
    val poster: String = "",
    val cover: String = "",
    val year: String = "",
    val rating: Float = 0f,
    @JsonName("category_id")
    val categoryId: Int = 0,
    @JsonName("category_name")
    val categoryName: String = ""
)
