package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of mp_payment.php?action=check_status.
 */
data class PaymentStatusData(
    @SerializedName("is_paid")
    val isPaid: Boolean = false,
    val status: String = ""
)
