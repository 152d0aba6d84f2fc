package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavigatorProvider

/** The NavGraphBuilder that NavGraphRoutes fills. */
class RouteGraphBuilder(provider: NavigatorProvider, startDestination: String) :
    NavGraphBuilder(provider, startDestination, null)
