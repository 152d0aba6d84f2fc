package flix.gratis.data.models

/**
 * data of AuthResponse. token and user are nullable, so login checks both before use; dns is the
 * demo server address, if any.
 */
data class AuthData(
    val token: String? = null,
    val user: User? = null,
    val dns: String? = null
)
