/*
 * Fetches the app config and series info from ApiService. It also holds the auth and favourites
 * repositories, built on the same service and the application context. getConfig and fetchConfig
 * both return getAppConfig's result.
 */
package unnamed

import android.content.Context
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.AppConfig
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's content and configuration repository. */
class ConfigRepository(context: Context) {
    val apiService: ApiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, context.applicationContext)
    val favoritesStore = DemoRepository(context.applicationContext, apiService)

    suspend fun getAppConfig(): Result<AppConfig> = runCatching {
        val response = apiService.getConfig()
        // Inside runCatching, this becomes a failure when success is false or data is null, using
        // the server's error text or else the default message.
        if (response.success && response.data != null) response.data else error(response.error ?: "Erro ao carregar configuração")
    }

    suspend fun getConfig(): Result<AppConfig> = getAppConfig()

    /** The config as the phone splash fetches it (StartupLoadJob). */
    suspend fun fetchConfig(): Result<AppConfig> = getAppConfig()

    /** A series' seasons and episodes (series.php info). */
    @Suppress("UNCHECKED_CAST")
    suspend fun getSeriesInfo(seriesId: Int): Result<SeriesInfo> =
        withContext(Dispatchers.IO) { SeriesInfoFetchCoroutine(this@ConfigRepository, seriesId).invoke(this) as Result<SeriesInfo> }
}
