package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of tv.php?action=generate-code: the pairing code and its lifetime in seconds.
 */
data class TvGenerateCodeResponse(
    val code: String = "",
    @SerializedName("expires_in")
    val expiresIn: Int = 0
)
