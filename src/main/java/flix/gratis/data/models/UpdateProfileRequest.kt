/*
 * Request body carrying only the new username for a profile update.
 */
package flix.gratis.data.models

data class UpdateProfileRequest(
    val username: String
)
