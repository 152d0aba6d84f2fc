/*
 * One message in a ticket thread, each property tied to the key in its JsonField annotation.
 */
package flix.gratis.data.models

import unnamed.JsonField

/**
 * attachmentUrl is the only optional field and defaults to null; isRead and all other fields must
 * be supplied.
 */
data class TicketMessage(
    @JsonField("id") val id: Int,
    @JsonField("sender_type") val senderType: String,
    @JsonField("sender_name") val senderName: String,
    @JsonField("message") val message: String,
    @JsonField("attachment_url") val attachmentUrl: String? = null,
    @JsonField("is_read") val isRead: Boolean,
    @JsonField("created_at") val createdAt: String
)
