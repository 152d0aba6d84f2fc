/*
 * A click callback for home-screen items that turns the clicked object into a navigation call on
 * navController. The clickType fixed at construction picks both the class the item is cast to and
 * how the route is built. Routes come from Routes, LiveRoutes, RouteBuilder, string templates or
 * LogMessageBuilder.navigateTo with a path prefix. Every branch passes null and 6 as the last two
 * arguments. A clicked object of the wrong class makes the unchecked cast throw a
 * ClassCastException.
 */
package unnamed

import android.util.Log
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Top10Item
import flix.gratis.data.watchprogress.WatchProgress

/**
 * Values 0 to 7 have their own branches. Any other value, negatives included, falls to else, which
 * treats the item as a Top10Item movie.
 */
internal class NavigationClickHandler(
    private val navController: AppNavController,
    private val clickType: Int
) : Function1<Any, Unit> {
    /**
     * The clicked object must be of the class that the chosen branch casts to.
     */
    override fun invoke(clicked: Any) {
        when (clickType) {
            // Movies go through navigateTo with "movie_detail/", every other type to its series detail.
            0 -> {
                val item = clicked as FeaturedItemUi
                val id = item.id
                if (item.type == "movie") {
                    LogMessageBuilder.navigateTo("movie_detail/", id, navController, null, 6)
                } else {
                    AppNavController.navigate(navController, Routes.seriesDetail(id), null, 6)
                }
            }
            // Resumes a series from watch progress, using lastPosition. Season and episode go to
            // seriesRoute as they are, without the defaults that branch 4 applies.
            1 -> {
                val watchProgress = clicked as WatchProgress
                val trackId = watchProgress.contentId
                val trackSeriesId = watchProgress.seriesId
                val trackTitle = watchProgress.title
                Log.d("HomeScreen", "ContinueWatching SERIES click - contentId: $trackId, seriesId: $trackSeriesId, title: $trackTitle")
                val trackSeason = watchProgress.seasonNumber
                val trackEpisode = watchProgress.episodeNumber
                val trackPosition = watchProgress.lastPosition
                Log.d("HomeScreen", "ContinueWatching SERIES click - season: $trackSeason, episode: $trackEpisode, position: $trackPosition")
                // If seriesId is null the route uses contentId instead: seriesId null and
                // contentId 42 gives 42.
                val effectiveSeriesId = watchProgress.seriesId ?: watchProgress.contentId
                val route = Routes.seriesRoute(
                    effectiveSeriesId,
                    true,
                    watchProgress.seasonNumber,
                    watchProgress.episodeNumber,
                    watchProgress.lastPosition
                )
                Log.d("HomeScreen", "ContinueWatching SERIES - navigating with route: $route")
                AppNavController.navigate(navController, route, null, 6)
            }
            2 -> {
                val channel = clicked as Channel
                val chId = channel.id
                val chName = channel.name
                // A channel with no icon passes an empty logo string, so playerRoute always gets a
                // value.
                val chLogo = channel.icon ?: ""
                AppNavController.navigate(navController, LiveRoutes.playerRoute("live", chId, chName, chLogo), null, 6)
            }
            // Resumes a movie from currentPosition by appending a position query: if build returns
            // R and currentPosition is 90, the route is R?position=90.
            3 -> {
                val watchProgress = clicked as WatchProgress
                AppNavController.navigate(
                    navController,
                    "${RouteBuilder.build("movie", watchProgress.contentId, watchProgress.title)}?position=${watchProgress.currentPosition}",
                    null,
                    6
                )
            }
            4 -> {
                val watchProgress = clicked as WatchProgress
                // Null seriesId, season or episode fall back to contentId, 1 and 1. For example,
                // contentId 7, season null, episode 3 and position 120 give
                // tv_series/7?autoPlay=true&seasonNumber=1&episodeNumber=3&position=120.
                val targetSeriesId = watchProgress.seriesId ?: watchProgress.contentId
                val targetSeasonNum = watchProgress.seasonNumber ?: 1
                val targetEpisodeNum = watchProgress.episodeNumber ?: 1
                val resumePosition = watchProgress.currentPosition
                Log.d("TvHomeScreen", "Continue Assistindo - seriesId=$targetSeriesId, seasonNum=$targetSeasonNum, episodeNum=$targetEpisodeNum, position=$resumePosition")
                AppNavController.navigate(
                    navController,
                    "tv_series/$targetSeriesId?autoPlay=true&seasonNumber=$targetSeasonNum&episodeNumber=$targetEpisodeNum&position=$resumePosition",
                    null,
                    6
                )
            }
            // Same type test as branch 0, but movies build their route from id and name, and other
            // types use the tv_series/ prefix.
            5 -> {
                val item = clicked as FeaturedItemUi
                val id = item.id
                if (item.type == "movie") {
                    AppNavController.navigate(navController, RouteBuilder.build("movie", id, item.name), null, 6)
                } else {
                    LogMessageBuilder.navigateTo("tv_series/", id, navController, null, 6)
                }
            }
            6 -> {
                val item = clicked as FeaturedItemUi
                val id = item.id
                if (item.type == "movie") {
                    // Movies take the tv_movie/ prefix and every other type takes tv_series/.
                    LogMessageBuilder.navigateTo("tv_movie/", id, navController, null, 6)
                } else {
                    LogMessageBuilder.navigateTo("tv_series/", id, navController, null, 6)
                }
            }
            7 -> {
                // Top10 items go to tv_series/ here, while the else branch sends them to
                // tv_movie/.
                val item = clicked as Top10Item
                LogMessageBuilder.navigateTo("tv_series/", item.id, navController, null, 6)
            }
            else -> {
                val item = clicked as Top10Item
                LogMessageBuilder.navigateTo("tv_movie/", item.id, navController, null, 6)
            }
        }
    }
}
