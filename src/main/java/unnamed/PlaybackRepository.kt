package unnamed

import android.content.Context
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.Series

/** The playback side's content calls; here the series list (LoadSeriesCoroutine), demo users' from the demo source. */
class PlaybackRepository(context: Context) {
    val apiService: ApiService = ApiClient.apiService
    val userRepository = AuthRepository(apiService, context.applicationContext)
    val demoRepository = DemoRepository(context.applicationContext, apiService)

    suspend fun getSeries(): Result<List<Series>> = LoadSeriesCoroutine(this)()
}
