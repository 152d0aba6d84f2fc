package unnamed

/** The phone and TV destinations that NavRouteContent draws, by kind. */
class RouteScreens(host: vm2, kind: Int) : NavRouteContent(host, kind)
