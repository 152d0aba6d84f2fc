package unnamed

import android.content.Context
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.MovieInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** kotlinx.coroutines.CoroutineScope under its obfuscated name. */
typealias ue0 = kotlinx.coroutines.CoroutineScope

/** The content calls of the live guide (epg.php) and the movie detail (vod.php info, demo users' from the demo source). */
class ContentRepository(context: Context) {
    val apiService: ApiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, context.applicationContext)
    val contentDataSource = DemoRepository(context.applicationContext, apiService)

    suspend fun getMovieInfo(movieId: Int): Result<MovieInfo> =
        withContext(Dispatchers.IO) { FetchMovieInfoCoroutine(this@ContentRepository, movieId)(this) }

    /** A channel's programmes (epg.php); empty when the call fails. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChannelEpg(channelId: Int): List<flix.gratis.data.models.EpgItem> =
        ContentLoaderCoroutine(0, channelId, this).run() as List<flix.gratis.data.models.EpgItem>
}
