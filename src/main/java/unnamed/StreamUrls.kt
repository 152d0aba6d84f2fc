/*
 * Builds the phone player's route string and passes play clicks on to InterstitialAdManager.
 */
package unnamed

import java.net.URLEncoder

/** The phone player's route (player/{type}/{id}/{title}?poster=...), as NavRouteContent kind 1 decodes it. */
object StreamUrls {
    fun build(type: String, id: Int, title: String, poster: String, seriesId: Int? = null, seriesName: String? = null, seasonNumber: Int? = null, position: Long = 0L, episodeNumber: Int? = null): String {
        // Title, poster and seriesName are URL-encoded as UTF-8, so spaces become "+". Null
        // optional values are left out, while poster and position always appear. For example,
        // build("movie", 7, "A B", "p") gives "player/movie/7/A+B?poster=p&position=0".
        val query = listOfNotNull(
            "poster=${URLEncoder.encode(poster, "UTF-8")}",
            seriesId?.let { "seriesId=$it" },
            seriesName?.let { "seriesName=${URLEncoder.encode(it, "UTF-8")}" },
            seasonNumber?.let { "seasonNumber=$it" },
            episodeNumber?.let { "episodeNumber=$it" },
            "position=$position",
        )
        return "player/$type/$id/${URLEncoder.encode(title, "UTF-8")}?" + query.joinToString("&")
    }
}

/** Counts a play click toward the interstitial ad (InterstitialAdManager), showing it when due. */
object ClickTracker {
    fun incrementClickAndShow(activity: android.app.Activity, config: flix.gratis.data.models.AdmobConfig?): Boolean =
        InterstitialAdManager.incrementClickAndShow(activity, config)

    fun incrementClick() = InterstitialAdManager.incrementClick()
}

typealias MutableValueState<T> = androidx.compose.runtime.MutableState<T>
