package unnamed

import flix.gratis.data.api.ApiService

/** Series follow and new-episode calls (series_follow.php) of the series screens. */
class EpisodeRepository(val apiService: ApiService, val authToken: suspend () -> String? = { null })
