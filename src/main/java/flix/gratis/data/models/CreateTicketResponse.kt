package flix.gratis.data.models

/**
 * data of support.php?action=create; protocol is the number shown to the user.
 */
data class CreateTicketResponse(
    val protocol: String = ""
)
