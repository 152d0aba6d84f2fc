package unnamed

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** The phone detail routes (NavGraphRoutes): movie and series detail, with a series' resume arguments. */
object Routes {
    fun movieDetail(id: Int): String = "movie_detail/$id"

    @JvmStatic
    fun seriesDetail(id: Int): String = "series_detail/$id"

    /** series_detail with autoPlay and, when known, the season, episode and position to resume at. */
    fun seriesRoute(seriesId: Int, autoPlay: Boolean, seasonNumber: Int?, episodeNumber: Int?, position: Long): String =
        "series_detail/$seriesId?autoPlay=$autoPlay" +
            (seasonNumber?.let { "&seasonNumber=$it" } ?: "") +
            (episodeNumber?.let { "&episodeNumber=$it" } ?: "") +
            "&position=$position"
}

/** The phone player route of a channel (or other content): player/{type}/{id}/{title}?poster=. */
object LiveRoutes {
    fun playerRoute(type: String, id: Int, title: String, poster: String): String =
        "player/$type/$id/${Uri.encode(title)}?poster=${Uri.encode(poster)}"
}

/** The TV player route: tv_player/{type}/{id}/{title}. */
object RouteBuilder {
    fun build(type: String, id: Int, title: String): String = "tv_player/$type/$id/${Uri.encode(title)}"
}

object LogMessageBuilder {
    /** navigate(prefix + id), as the click handlers open a detail. */
    @JvmStatic
    fun navigateTo(prefix: String, id: Int, navController: NavController, options: NavOptions?, mask: Int) {
        navController.navigate(prefix + id, options)
    }
}
