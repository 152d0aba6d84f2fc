/*
 * Wraps the series follow and new-episode endpoints of ApiService in Result values. Every public
 * call goes through one private helper. It fetches the session token, prefixes it with "Bearer "
 * and runs the request. It then turns the response into success only when the response reports
 * success and carries data. Otherwise the server's error, or the call's own fallback message,
 * becomes the failure.
 */
package unnamed

import flix.gratis.data.api.ApiService
import flix.gratis.data.models.ApiResponse
import flix.gratis.data.models.FollowSeriesRequest
import flix.gratis.data.models.FollowSeriesResponse
import flix.gratis.data.models.FollowingSeriesResponse
import flix.gratis.data.models.NewEpisodesResponse
import flix.gratis.data.models.SeriesFollowStatusResponse
import flix.gratis.data.models.UnfollowSeriesRequest

/**
 * Series follow and new-episode calls (series_follow.php) of the series screens, with the session's
 * token from [authRepository] (none: "Não autenticado").
 */
class EpisodeRepository(val apiService: ApiService, private val authRepository: AuthRepository? = null) {

    /**
     * Example: a response with success true but null data becomes a failure, carrying its error
     * text or, if that is null, the fallback.
     */
    private suspend fun <T> call(fallback: String, request: suspend (String) -> ApiResponse<T>): Result<T> = try {
        // No repository, or no stored token, yields "Não autenticado" and sends no request.
        val token = authRepository?.getAuthToken()
        if (token == null) Result.failure(Exception("Não autenticado"))
        else request("Bearer $token").let { if (it.success && it.data != null) Result.success(it.data) else Result.failure(Exception(it.error ?: fallback)) }
    } catch (e: Exception) {
        // Any Exception thrown by the token lookup or the request is returned as a failure instead
        // of propagating.
        Result.failure(e)
    }

    /**
     * The series id is converted to a string for the request body; the cover may be null.
     */
    suspend fun followSeries(seriesId: Int, name: String, cover: String?, episodeCount: Int, seasonCount: Int): Result<FollowSeriesResponse> =
        call("Erro ao seguir série") { apiService.followSeries(it, FollowSeriesRequest(seriesId.toString(), name, cover, episodeCount, seasonCount)) }

    suspend fun unfollowSeries(seriesId: Int): Result<FollowSeriesResponse> =
        call("Erro ao deixar de seguir série") { apiService.unfollowSeries(it, UnfollowSeriesRequest(seriesId.toString())) }

    suspend fun getFollowStatus(seriesId: Int): Result<SeriesFollowStatusResponse> =
        call("Erro ao carregar status") { apiService.getSeriesFollowStatus(it, seriesId.toString()) }

    /**
     * The series id is sent as a string; the counts are passed as given.
     */
    suspend fun checkNewEpisodes(seriesId: Int, episodeCount: Int, seasonCount: Int): Result<NewEpisodesResponse> =
        call("Erro ao verificar episódios") { apiService.checkNewEpisodes(it, seriesId.toString(), episodeCount, seasonCount) }

    /**
     * Page and limit are passed through with no range check.
     */
    suspend fun getFollowingSeries(page: Int, limit: Int): Result<FollowingSeriesResponse> =
        call("Erro ao carregar séries") { apiService.getFollowingSeries(it, page, limit) }
}
