/*
 * The outcome of validating an ad view: a stream token with its expiry and the unlocked content,
 * or an error message.
 */
package flix.gratis.data.repository

sealed class AdValidationResult {
    data class Success(
        val streamToken: String,
        val expiresAt: String,
        val contentType: String,
        val contentId: Int
    ) : AdValidationResult()
    
    data class Error(val message: String) : AdValidationResult()
}
