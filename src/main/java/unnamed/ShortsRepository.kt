package unnamed

import android.content.SharedPreferences
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.TrailerItem

/**
 * The shorts feed's data: trailers.php through [apiService], and the ids of the trailers liked and
 * watched on this device ([prefs] "liked_trailers", "watched_trailers"). Its calls are in
 * GetTrailersLambda.kt and ToggleTrailerLikeLambda.kt.
 */
class ShortsRepository(
    val apiService: ApiService,
    val prefs: SharedPreferences,
    private val authRepository: AuthRepository
) {
    /** The Authorization header of the logged-in user, or null without a login. */
    suspend fun fetchToken(): String? = authRepository.getAuthToken()?.let { "Bearer $it" }

    companion object {
        suspend fun getToken(repository: ShortsRepository): String? = repository.fetchToken()
    }
}

/** One page of the trailers feed, as trailers.php list gives it. */
data class TrailerPage(val trailers: List<TrailerItem>, val hasMore: Boolean, val page: Int)
