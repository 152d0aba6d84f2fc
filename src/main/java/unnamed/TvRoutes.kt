package unnamed

import android.net.Uri

object TvRoutes {
    /** The TV player route for a content: tv_player/{type}/{id}/{title}, with the optional fields as its query. */
    @JvmStatic
    fun playerRoute(type: String, id: Int, title: String, seriesId: Int?, seriesName: String?, seasonNumber: Int?, posterUrl: String?, mask: Int): String {
        val query = listOfNotNull(
            seriesId?.let { "seriesId=$it" },
            seriesName?.let { "seriesName=${Uri.encode(it)}" },
            seasonNumber?.let { "seasonNumber=$it" },
            posterUrl?.let { "posterUrl=${Uri.encode(it)}" },
        )
        val route = "tv_player/$type/$id/${Uri.encode(title)}"
        return if (query.isEmpty()) route else route + "?" + query.joinToString("&")
    }
}
