package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of mp_payment.php?action=plans.
 */
data class PaymentPlansData(
    val plans: List<PaymentPlan> = emptyList(),
    @SerializedName("gateway_enabled")
    val gatewayEnabled: Boolean = false
)
