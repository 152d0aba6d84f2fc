package flix.gratis.data.models

import com.google.gson.annotations.SerializedName

/**
 * One ticket in TicketsListData, with the same keys as TicketDetail plus its unread count.
 */
data class SupportTicket(
    val id: Int = 0,
    val protocol: String = "",
    val category: String = "",
    @SerializedName("category_label")
    val categoryLabel: String = "",
    val subject: String = "",
    val status: String = "",
    @SerializedName("status_label")
    val statusLabel: String = "",
    @SerializedName("status_color")
    val statusColor: String = "",
    @SerializedName("unread_count")
    val unreadCount: Int = 0,
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("updated_at")
    val updatedAt: String = ""
)
