package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of trailers.php list and search: one page of trailers.
 */
data class TrailersData(
    val trailers: List<TrailerApiItem> = emptyList(),
    @SerializedName("has_more")
    val hasMore: Boolean = false,
    val page: Int = 1
)
