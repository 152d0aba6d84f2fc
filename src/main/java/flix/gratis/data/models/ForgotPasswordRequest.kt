/*
 * Request body that carries only the account email.
 */
package flix.gratis.data.models

data class ForgotPasswordRequest(
    val email: String
)
