package unnamed

import android.content.Context
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService

/** The content calls of the live guide (epg.php) and the movie detail. */
class ContentRepository(context: Context) {
    val apiService: ApiService = ApiClient.apiService
}
