package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * data of support.php?action=reply.
 */
data class ReplyTicketResponse(
    @SerializedName("message_id")
    val messageId: Int = 0
)
