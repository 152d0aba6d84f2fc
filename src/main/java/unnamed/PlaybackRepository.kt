package unnamed

import android.content.Context
import com.google.gson.JsonParser
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.ApiResponse
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.Series
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.models.StreamUrl
import retrofit2.HttpException

/**
 * The player's calls: content info, the stream of a live channel, movie or episode (with the
 * user's token and the ad stream token), and the stream session the backend opens for it.
 */
class PlaybackRepository(private val api: ApiService, private val authRepository: AuthRepository, context: Context? = null) {
    constructor(context: Context) : this(ApiClient.apiService, AuthRepository(ApiClient.apiService, context.applicationContext), context)

    val apiService: ApiService get() = api
    val userRepository: AuthRepository get() = authRepository
    val demoRepository by lazy { DemoRepository(context!!.applicationContext, api) }

    suspend fun getSeries(): Result<List<Series>> = LoadSeriesCoroutine(this)()

    /** The session token of the last stream opened, per content. */
    private val sessions = HashMap<Pair<StreamType, Int>, String>()

    private suspend fun <T> call(block: suspend () -> ApiResponse<T>): Result<T> = try {
        val response = block()
        if (response.success && response.data != null) Result.success(response.data)
        else Result.failure(Exception(response.error ?: response.message ?: "Erro desconhecido"))
    } catch (e: HttpException) {
        // The backend's own message when its reply carries one, else the HTTP status.
        val body = e.response()?.errorBody()?.string()
        val message = runCatching { JsonParser.parseString(body).asJsonObject.get("error").asString }.getOrNull()
        Result.failure(Exception(message ?: e.message))
    } catch (e: Exception) {
        Result.failure(e)
    }

    suspend fun getMovieInfo(id: Int): Result<MovieInfo> = call { api.getMovieInfo(id) }

    suspend fun getSeriesInfo(id: Int): Result<SeriesInfo> = call { api.getSeriesInfo(id) }

    private suspend fun stream(type: StreamType, id: Int, adStreamToken: String?): Result<StreamUrl> {
        val token = authRepository.getAuthToken()
        return call {
            when (type) {
                StreamType.LIVE -> api.getLiveStreamUrl(id, adStreamToken = adStreamToken, authToken = token)
                StreamType.MOVIE -> api.getVodStreamUrl(id, adStreamToken = adStreamToken, authToken = token)
                StreamType.SERIES -> api.getSeriesStreamUrl(id, adStreamToken = adStreamToken, authToken = token)
            }
        }.onSuccess { stream -> stream.streamToken?.let { sessions[type to id] = it } }
    }

    suspend fun getLiveStream(id: Int, adStreamToken: String?) = stream(StreamType.LIVE, id, adStreamToken)

    suspend fun getVodStream(id: Int, adStreamToken: String?) = stream(StreamType.MOVIE, id, adStreamToken)

    suspend fun getSeriesStream(id: Int, adStreamToken: String?) = stream(StreamType.SERIES, id, adStreamToken)

    /** The stream of a content by its type ("live", "vod" or "series"), without an ad token. */
    suspend fun getStreamUrl(contentId: Int, contentType: String?): Result<StreamData> {
        val type = when (contentType) {
            "vod" -> StreamType.MOVIE
            "series" -> StreamType.SERIES
            else -> StreamType.LIVE
        }
        return stream(type, contentId, null).map { StreamData(it.name, it.url, it.streamToken, null, emptyList(), null) }
    }

    /** Confirms the session the backend opened with the stream (a heartbeat); its token, or the backend's refusal. */
    suspend fun registerStream(type: StreamType, id: Int, title: String): Result<String> {
        val session = sessions[type to id] ?: return Result.failure(Exception("Sessão de reprodução não iniciada: $title"))
        return call { api.streamHeartbeat(session) }.map { session }
    }

    /** Ends the stream session of a content, so it no longer counts against the user's limit. */
    suspend fun stopStream(type: StreamType, id: Int): Result<Any> {
        val session = sessions.remove(type to id) ?: return Result.success(Unit)
        return call { api.stopStream(session) }
    }

    /** Ends the stream session with [token] (the player's back handler). */
    suspend fun stopSession(token: String): Result<Any> {
        sessions.values.remove(token)
        return call { api.stopStream(token) }
    }

    /** Counts a view of a movie or series (the top 10). */
    suspend fun registerView(contentType: String, contentId: Int): Result<Any> =
        call { api.registerTop10View(flix.gratis.data.models.RegisterViewRequest(contentType, contentId)) }
}
