package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Paging block of list replies.
 */
data class PaginationInfo(
    val page: Int = 1,
    val limit: Int = 0,
    val total: Int = 0,
    @SerializedName("total_pages")
    val totalPages: Int = 0
)
