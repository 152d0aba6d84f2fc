package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * Body of support.php?action=rate. Built positionally: ticket first, then the score.
 */
data class RateTicketRequest(
    @SerializedName("ticket_id")
    val ticketId: Int,
    val score: Int
)
