/*
 * Pairs one TicketDetail with its TicketMessage list, under the "ticket" and "messages" keys.
 */
package flix.gratis.data.models

import unnamed.JsonField

data class TicketDetailsData(
    @JsonField("ticket") val ticket: TicketDetail,
    @JsonField("messages") val messages: List<TicketMessage>
)
