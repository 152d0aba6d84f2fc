package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import flix.gratis.tv.TvMainActivity

/**
 * The TV app's root: the NavHost of the TV routes (NavGraphRoutes' TV mode), starting at the TV
 * splash. Its controller becomes the activity's navController once the home is reached (tvHomeScreen),
 * and a deep link that came before is handled then.
 */
@Composable
fun TvNavigation(activity: TvMainActivity) {
    val navController = remember { AppNavigator(activity) }
    val graph = remember(navController) {
        RouteGraphBuilder(navController.navigatorProvider, "tv_splash")
            .apply { NavGraphRoutes(navController, 1).invoke(this) }
            .build()
    }
    NavHost(navController, graph)
}
