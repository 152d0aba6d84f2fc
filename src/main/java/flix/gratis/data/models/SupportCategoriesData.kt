package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of support.php?action=categories; warningMessage is an optional notice shown above the
 * list.
 */
data class SupportCategoriesData(
    val categories: List<SupportCategory> = emptyList(),
    @SerializedName("warning_message")
    val warningMessage: String? = null
)
