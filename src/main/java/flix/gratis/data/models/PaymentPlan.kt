package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Plan offered by mp_payment.php?action=plans.
 */
data class PaymentPlan(
    val id: Int = 0,
    @SerializedName("is_featured")
    val isFeatured: Boolean = false,
    val name: String = "",
    @SerializedName("price_formatted")
    val priceFormatted: String = "",
    @SerializedName("duration_text")
    val durationText: String = "",
    val description: String = ""
)
