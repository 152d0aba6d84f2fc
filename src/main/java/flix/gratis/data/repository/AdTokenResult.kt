/*
 * The outcome of an ad token request: either the token with its minimum watch time and expiry, or
 * an error message.
 */
package flix.gratis.data.repository

sealed class AdTokenResult {
    data class Success(
        val token: String,
        val minWatchSeconds: Int,
        val expiresAt: String
    ) : AdTokenResult()
    
    data class Error(val message: String) : AdTokenResult()
}
