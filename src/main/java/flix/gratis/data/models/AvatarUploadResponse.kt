package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of auth.php?action=upload-avatar.
 */
data class AvatarUploadResponse(
    @SerializedName("avatar_url")
    val avatarUrl: String? = null
)
