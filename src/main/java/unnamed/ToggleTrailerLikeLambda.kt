/*
 * Toggles a like on a trailer through apiService and returns the server's LikeData wrapped in a
 * Result. Without a token it fails at once. On success it mirrors the returned isLiked into the
 * "liked_trailers" string set in prefs, so local state follows the server rather than a local
 * flip. Any exception other than cancellation becomes a failure.
 */
package unnamed

import android.util.Log
import flix.gratis.data.models.LikeData

suspend fun ShortsRepository.toggleLike(trailerId: String): Result<LikeData> {
    val prefs = this.prefs

    Log.e("ShortsRepository", "##########################################")
    Log.e("ShortsRepository", "### toggleLike INICIADO ###")
    Log.e("ShortsRepository", "### trailerId: $trailerId ###")
    Log.e("ShortsRepository", "##########################################")

    try {
        val token = ShortsRepository.getToken(this)

        android.util.Log.d("ShortsRepository", "toggleLike - Token: ${if (token != null) "PRESENTE" else "AUSENTE"}")

        if (token == null) {
            android.util.Log.e("ShortsRepository", "toggleLike - Sem token, retornando erro")
            // No network call is made without a token.
            return Result.failure(Exception("Login necessário para curtir"))
        }

        // Built only for the log line below; the request itself goes through toggleTrailerLike.
        val likeUrl = "trailers.php?action=like&id=$trailerId"
        android.util.Log.d("ShortsRepository", "toggleLike - Chamando API: $likeUrl")

        val response = this.apiService.toggleTrailerLike(token, trailerId)

        Log.e("ShortsRepository", "### toggleLike RESPOSTA ###")
        Log.e("ShortsRepository", "### success: ${response.success} ###")
        Log.e("ShortsRepository", "### data: ${response.data} ###")
        Log.e("ShortsRepository", "### error: ${response.error} ###")

        if (response.success && response.data != null) {
            android.util.Log.d("ShortsRepository", "toggleLike - Sucesso! isLiked=${response.data.isLiked}, likeCount=${response.data.likeCount}")

            // Copied into a new set because the set SharedPreferences returns must not be
            // modified.
            val likedTrailers = prefs.getStringSet("liked_trailers", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
            if (response.data.isLiked) {
                likedTrailers.add(trailerId)
            } else {
                likedTrailers.remove(trailerId)
            }
            // apply writes asynchronously, so the stored set may lag briefly behind the returned
            // result.
            prefs.edit().putStringSet("liked_trailers", likedTrailers).apply()

            return Result.success(response.data)
        } else {
            Log.e("ShortsRepository", "toggleLike - Erro: ${response.error}")
            return Result.failure(Exception(response.error ?: "Erro ao curtir"))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that coroutine cancellation is not turned into a failure
        // Result.
        if (e is kotlinx.coroutines.CancellationException) throw e
        Log.e("ShortsRepository", "### toggleLike EXCEPTION ###")
        Log.e("ShortsRepository", "### ${e.javaClass.simpleName}: ${e.message} ###", e)
        return Result.failure(e)
    }
}
