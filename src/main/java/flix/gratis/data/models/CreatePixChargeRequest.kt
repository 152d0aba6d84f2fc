package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of mp_payment.php?action=create_charge. The call sends no Authorization header, so the
 * user token travels in the body.
 */
data class CreatePixChargeRequest(
    @SerializedName("plan_id")
    val planId: Int,
    val token: String? = null
)
