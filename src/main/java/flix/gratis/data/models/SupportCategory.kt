package flix.gratis.data.models

/**
 * Ticket category; id is the key sent as the category part of createTicket.
 */
data class SupportCategory(
    val id: String = "",
    val name: String = ""
)
