package unnamed

import android.content.Context
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.ApiResponse
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.StreamUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

typealias ue0 = kotlinx.coroutines.CoroutineScope

/** The content calls of the live guide (epg.php) and the movie detail (vod.php info, demo users' from the demo source). */
class ContentRepository(context: Context) {
    val apiService: ApiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, context.applicationContext)
    val contentDataSource = DemoRepository(context.applicationContext, apiService)

    suspend fun getMovieInfo(movieId: Int): Result<MovieInfo> =
        withContext(Dispatchers.IO) { FetchMovieInfoCoroutine(this@ContentRepository, movieId)(this) }

    /** The stream calls: with the TV's token, or without it (with an ad's stream token, if any). */
    suspend fun getLiveStream(id: Int, adStreamToken: String?) = stream { apiService.getLiveStreamUrl(id, adStreamToken = adStreamToken) }

    suspend fun getLiveStreamWithToken(id: Int, token: String) = stream { apiService.getLiveStreamUrl(id, authToken = token) }

    suspend fun getMovieStream(id: Int, adStreamToken: String?) = stream { apiService.getVodStreamUrl(id, adStreamToken = adStreamToken) }

    suspend fun getMovieStreamWithToken(id: Int, token: String) = stream { apiService.getVodStreamUrl(id, authToken = token) }

    suspend fun getSeriesStream(id: Int, adStreamToken: String?) = stream { apiService.getSeriesStreamUrl(id, adStreamToken = adStreamToken) }

    suspend fun getSeriesStreamWithToken(id: Int, token: String) = stream { apiService.getSeriesStreamUrl(id, authToken = token) }

    private suspend fun stream(call: suspend () -> ApiResponse<StreamUrl>): Result<StreamUrl> = runCatching {
        val response = try {
            call()
        } catch (e: retrofit2.HttpException) {
            // A refusal (no VIP, the screen limit) carries the backend's own message.
            runCatching { com.google.gson.Gson().fromJson(e.response()?.errorBody()?.string(), ApiResponse::class.java).error }
                .getOrNull()?.let(::error) ?: throw e
        }
        if (response.success && response.data != null) response.data else error(response.error ?: "Erro ao carregar stream")
    }

    /** A channel's programmes (epg.php); empty when the call fails. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChannelEpg(channelId: Int): List<flix.gratis.data.models.EpgItem> =
        ContentLoaderCoroutine(0, channelId, this).run() as List<flix.gratis.data.models.EpgItem>
}
