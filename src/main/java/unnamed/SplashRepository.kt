package unnamed

import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.ApiService

/** The splash's animations (splash.php); see fetchSplashAnimations. */
class SplashRepository(val apiService: ApiService = ApiClient.apiService)
