/*
 * Holds one support ticket's fields, each property tied to the JSON key named in its JsonField
 * annotation.
 */
package flix.gratis.data.models

import unnamed.JsonField

/**
 * Only userRating and closedAt are nullable, and both default to null, so they can be left out
 * when building one; every other field must be given.
 */
data class TicketDetail(
    @JsonField("id") val id: Int,
    @JsonField("protocol") val protocol: String,
    @JsonField("category") val category: String,
    @JsonField("category_label") val categoryLabel: String,
    @JsonField("subject") val subject: String,
    @JsonField("status") val status: String,
    @JsonField("status_label") val statusLabel: String,
    @JsonField("status_color") val statusColor: String,
    @JsonField("priority") val priority: String,
    @JsonField("can_reply") val canReply: Boolean,
    @JsonField("can_rate") val canRate: Boolean,
    @JsonField("user_rating") val userRating: Int? = null,
    @JsonField("created_at") val createdAt: String,
    @JsonField("updated_at") val updatedAt: String,
    @JsonField("closed_at") val closedAt: String? = null
)
