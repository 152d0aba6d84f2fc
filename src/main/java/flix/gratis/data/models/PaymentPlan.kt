package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Plan offered by mp_payment.php?action=plans.
 */
data class PaymentPlan(
    val id: Int = 0,
    @SerializedName("is_featured")
    val isFeatured: Boolean = false
)
