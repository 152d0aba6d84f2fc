/*
 * Groups featured item lists; success has no default and must be given, while useCustom defaults
 * to false and each list to empty.
 */
package flix.gratis.data.models

import unnamed.JsonName

data class FeaturedContentResponse(
    val success: Boolean,
    @JsonName("use_custom")
    val useCustom: Boolean = false,
    val movies: List<FeaturedContentItem> = emptyList(),
    val series: List<FeaturedContentItem> = emptyList(),
    val combined: List<FeaturedContentItem> = emptyList()
)
