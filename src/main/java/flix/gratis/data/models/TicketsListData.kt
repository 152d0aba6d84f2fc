/*
 * Wraps a SupportTicket list under "tickets" with an "unread_total" count that is stored as its
 * own field and not computed from the list here.
 */
package flix.gratis.data.models

import unnamed.JsonField

data class TicketsListData(
    @JsonField("tickets") val tickets: List<SupportTicket>,
    @JsonField("unread_total") val unreadTotal: Int
)
