/*
 * Like state for an item, with is_liked and like_count mapped by SerializedName.
 */
package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * The likes field has no annotation, so it maps to the key named likes.
 */
data class LikeData(
    @SerializedName("is_liked")
    val isLiked: Boolean = false,

    @SerializedName("like_count")
    val likeCount: Int = 0,

    val likes: Int = 0
)
