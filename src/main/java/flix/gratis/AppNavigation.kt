/*
 * Builds the phone app's root screen. It attaches a navigator to the activity, builds the route
 * graph once, and runs the startup and notification effects. The startup task writes into
 * securityAction, and while that state is non-null a centred message takes the place of the whole
 * NavHost. The notification navigation runs again each time initialNavigation changes.
 */
package flix.gratis

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import unnamed.AdsManager
import unnamed.AppNavigator
import unnamed.AppStartupTask
import unnamed.NavGraphRoutes
import unnamed.NavigationTarget
import unnamed.RouteGraphBuilder
import unnamed.SecurityAction

/**
 * The phone app's root: the NavHost of the phone routes (NavGraphRoutes mode 0), starting at the
 * splash, the app-config setup (AppStartupTask) whose protection checks can block the app, and the
 * notification target, opened once it is set.
 */
@Composable
fun AppNavigation(
    adsManager: AdsManager?,
    isConsentReady: Boolean,
    initialNavigation: NavigationTarget?,
    shouldCheckUpdate: Boolean,
    onUpdateChecked: () -> Unit,
) {
    // The cast throws if this composable is hosted by any activity other than MainActivity.
    val activity = LocalContext.current as MainActivity
    val navController = remember { AppNavigator(activity) }
    // This runs on every recomposition, but remember keeps the same navigator instance.
    activity.navController = navController
    // Keyed on navController, so the graph is built once per navigator.
    val graph = remember(navController) {
        RouteGraphBuilder(navController.navigatorProvider, "splash")
            .apply { NavGraphRoutes(navController, 0).invoke(this) }
            .build()
    }
    val securityAction = remember { mutableStateOf<SecurityAction?>(null) }

    // With the Unit key, this runs once when the composable enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        AppStartupTask(activity, securityAction).invoke(this)
    }
    LaunchedEffect(initialNavigation) {
        val target = initialNavigation ?: return@LaunchedEffect
        // Any type other than "movie" goes to the series route; for example, type "series" with id
        // 42 opens "series_detail/42".
        navController.navigate(if (target.type == "movie") "movie_detail/${target.id}" else "series_detail/${target.id}")
    }

    // Reading the state here makes the screen recompose when the startup task sets it.
    val action = securityAction.value
    if (action != null) {
        Box(Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
            Text(action.message)
        }
    } else {
        NavHost(navController, graph)
    }
}
