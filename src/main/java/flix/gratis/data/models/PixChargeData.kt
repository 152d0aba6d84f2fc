package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of mp_payment.php?action=create_charge: the transaction to poll and the PIX copy-paste
 * code.
 */
data class PixChargeData(
    @SerializedName("transaction_id")
    val transactionId: Int = 0,
    @SerializedName("pix_code")
    val pixCode: String = ""
)
