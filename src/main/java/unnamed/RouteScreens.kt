package unnamed

/** The phone and TV destinations that NavRouteContent draws, by kind. */
class RouteScreens(host: ScreenNavController, kind: Int) : NavRouteContent(host, kind)
