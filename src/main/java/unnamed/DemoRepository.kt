package unnamed

import android.content.Context
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.ApiResponse
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.models.Series
import flix.gratis.data.models.StreamUrl

/**
 * The TV's demo mode: a demo account's pairing stores is_demo and the demo IPTV credentials in
 * "tv_auth"; in demo mode the content lists come from demo_content.php with those credentials.
 */
class DemoRepository(context: Context, private val apiService: ApiService) {
    private val prefs = context.getSharedPreferences("tv_auth", Context.MODE_PRIVATE)

    fun isDemoMode(): Boolean = prefs.getBoolean("is_demo", false)

    private val server get() = prefs.getString("demo_server_url", null).orEmpty()
    private val username get() = prefs.getString("demo_username", null).orEmpty()
    private val password get() = prefs.getString("demo_password", null).orEmpty()

    suspend fun getDemoChannels(): Result<List<Channel>> = runCatching {
        val response = apiService.getDemoChannels(server, username, password)
        if (response.success && response.data != null) response.data else error(response.error ?: "Erro ao carregar canais")
    }

    suspend fun getDemoMovies(): Result<List<Movie>> = runCatching {
        apiService.getDemoMovies(server, username, password).dataOrThrow("Erro ao carregar filmes")
    }

    suspend fun getDemoSeries(): Result<List<Series>> = runCatching {
        apiService.getDemoSeries(server, username, password).dataOrThrow("Erro ao carregar séries")
    }

    suspend fun getSeries(): Result<List<Series>> = getDemoSeries()

    suspend fun getDemoMovieInfo(id: Int): Result<MovieInfo> = runCatching {
        apiService.getDemoMovieInfo(server, username, password, id).dataOrThrow("Erro ao carregar filme")
    }

    suspend fun getMovieInfo(id: Int): Result<MovieInfo> = getDemoMovieInfo(id)

    suspend fun getDemoSeriesInfo(id: Int): Result<SeriesInfo> = runCatching {
        apiService.getDemoSeriesInfo(server, username, password, id).dataOrThrow("Erro ao carregar série")
    }

    /** A demo stream: live, movie (vod) or episode (series). */
    suspend fun getDemoLiveStream(id: Int): Result<StreamUrl> = runCatching {
        apiService.getDemoLiveStreamUrl(server, username, password, id).dataOrThrow("Erro ao carregar o vídeo")
    }

    suspend fun getDemoMovieStream(id: Int): Result<StreamUrl> = runCatching {
        apiService.getDemoVodStreamUrl(server, username, password, id).dataOrThrow("Erro ao carregar o vídeo")
    }

    suspend fun getDemoSeriesStream(id: Int): Result<StreamUrl> = runCatching {
        apiService.getDemoSeriesStreamUrl(server, username, password, id).dataOrThrow("Erro ao carregar o vídeo")
    }
}

/** The data of a reply, or its error as an exception. */
internal fun <T> ApiResponse<T>.dataOrThrow(fallback: String): T =
    if (success && data != null) data else error(error ?: fallback)
