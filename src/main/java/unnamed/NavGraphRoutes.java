/*
 * Builds navigation graphs as a Kotlin one-argument function. invoke receives a route graph
 * builder and registers a fixed set of screen routes on it, with mode choosing between two sets: 0
 * gives the main routes and any other value gives the routes named with a tv_ prefix. Each
 * registration pairs a route pattern, an optional argument list, and a ComposableBlock wrapping a
 * screen factory built from the shared navigator and a screen index. Routes are added in source
 * order, and the function returns only Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class NavGraphRoutes implements Function1 {

    /**
     * Selects the route set in invoke: 0 for the main graph, any other value for the tv_ graph.
     */
    public final int mode;
    /**
     * Passed unchanged to every screen factory created in invoke, so all screens in one graph
     * share this navigator.
     */
    public final AppNavigator controller;

    /**
     * Both fields are final, so one instance always builds the same route set for the same
     * navigator.
     */
    public NavGraphRoutes(AppNavigator controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        AppNavigator controller = this.controller;
        switch (mode) {
            case 0:
                // The argument must be a RouteGraphBuilder; anything else fails the cast with
                // ClassCastException.
                RouteGraphBuilder NavHost = (RouteGraphBuilder) obj;
                // Routes without parameters pass null for the argument list and 254 as the last
                // value; every route that declares arguments passes 252 instead.
                RouteGraphs.addScreen(NavHost, "splash", null, new ComposableBlock(-458381260, new RouteScreens(controller, 16), true), 254);
                RouteGraphs.addScreen(NavHost, "home", null, new ComposableBlock(-1321904085, new RouteScreens(controller, 0), true), 254);
                RouteGraphs.addScreen(NavHost, "live_tv", null, new ComposableBlock(-1128972884, new RouteScreens(controller, 10), true), 254);
                RouteGraphs.addScreen(NavHost, "movies", null, new ComposableBlock(-936041683, new RouteScreens(controller, 21), true), 254);
                RouteGraphs.addScreen(NavHost, "series", null, new ComposableBlock(-743110482, new RouteScreens(controller, 23), true), 254);
                // Each brace placeholder in a pattern has a NavArguments entry of the same name,
                // and each entry pairs that name with a spec object.
                RouteGraphs.addScreen(NavHost, "movie_detail/{movieId}", CollectionsKt.listOf(NavArguments.argument("movieId", new ArgumentSpecs(27))), new ComposableBlock(-550179281, new RouteScreens(controller, 24), true), 252);
                // Only seriesId sits in the path; the four values after ? are query parameters,
                // and each is still declared in the list.
                RouteGraphs.addScreen(NavHost, "series_detail/{seriesId}?autoPlay={autoPlay}&seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&position={position}", CollectionsKt.listOf(new NamedArgument[]{NavArguments.argument("seriesId", new ArgumentSpecs(29)), NavArguments.argument("autoPlay", new RouteArgumentSpecs(0)), NavArguments.argument("seasonNumber", new RouteArgumentSpecs(1)), NavArguments.argument("episodeNumber", new ArgumentSpecs(28)), NavArguments.argument("position", new RouteArgumentSpecs(2))}), new ComposableBlock(-357248080, new RouteScreens(controller, 25), true), 252);
                // Nine placeholders and nine arguments: type, id and title form the path, and the
                // other six are query parameters.
                RouteGraphs.addScreen(NavHost, "player/{type}/{id}/{title}?poster={poster}&seriesId={seriesId}&seriesName={seriesName}&seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&position={position}", CollectionsKt.listOf(new NamedArgument[]{NavArguments.argument("type", new RouteArgumentSpecs(3)), NavArguments.argument("id", new RouteArgumentSpecs(4)), NavArguments.argument("title", new RouteArgumentSpecs(5)), NavArguments.argument("poster", new RouteArgumentSpecs(6)), NavArguments.argument("seriesId", new ArgumentSpecs(22)), NavArguments.argument("seriesName", new ArgumentSpecs(23)), NavArguments.argument("seasonNumber", new ArgumentSpecs(24)), NavArguments.argument("episodeNumber", new ArgumentSpecs(24)), NavArguments.argument("position", new ArgumentSpecs(25))}), new ComposableBlock(-164316879, new RouteScreens(controller, 1), true), 252);
                RouteGraphs.addScreen(NavHost, "search", null, new ComposableBlock(28614322, new RouteScreens(controller, 2), true), 254);
                RouteGraphs.addScreen(NavHost, "login", null, new ComposableBlock(221545523, new RouteScreens(controller, 3), true), 254);
                RouteGraphs.addScreen(NavHost, "register", null, new ComposableBlock(129840671, new RouteScreens(controller, 4), true), 254);
                RouteGraphs.addScreen(NavHost, "forgot_password", null, new ComposableBlock(322771872, new RouteScreens(controller, 5), true), 254);
                RouteGraphs.addScreen(NavHost, "profile", null, new ComposableBlock(515703073, new RouteScreens(controller, 6), true), 254);
                RouteGraphs.addScreen(NavHost, "plans", null, new ComposableBlock(708634274, new RouteScreens(controller, 7), true), 254);
                RouteGraphs.addScreen(NavHost, "devices", null, new ComposableBlock(901565475, new RouteScreens(controller, 8), true), 254);
                RouteGraphs.addScreen(NavHost, "edit_profile", null, new ComposableBlock(1094496676, new RouteScreens(controller, 9), true), 254);
                RouteGraphs.addScreen(NavHost, "change_password", null, new ComposableBlock(1287427877, new RouteScreens(controller, 11), true), 254);
                RouteGraphs.addScreen(NavHost, "downloads", null, new ComposableBlock(1480359078, new RouteScreens(controller, 12), true), 254);
                RouteGraphs.addScreen(NavHost, "support", null, new ComposableBlock(1673290279, new RouteScreens(controller, 13), true), 254);
                RouteGraphs.addScreen(NavHost, "favorites", null, new ComposableBlock(1866221480, new RouteScreens(controller, 14), true), 254);
                RouteGraphs.addScreen(NavHost, "tv_guide", null, new ComposableBlock(1815740606, new RouteScreens(controller, 15), true), 254);
                // tv_pairing is also registered in the tv_ graph, as RouteScreens index 26 there
                // and index 17 here, so the same route name resolves within whichever graph is
                // built.
                RouteGraphs.addScreen(NavHost, "tv_pairing", null, new ComposableBlock(2008671807, new RouteScreens(controller, 17), true), 254);
                // The query key plan_id differs from the placeholder name planId, and the argument
                // is declared under the placeholder name.
                RouteGraphs.addScreen(NavHost, "payment?plan_id={planId}", CollectionsKt.listOf(NavArguments.argument("planId", new ArgumentSpecs(26))), new ComposableBlock(-2093364288, new RouteScreens(controller, 18), true), 252);
                RouteGraphs.addScreen(NavHost, "payment_success", null, new ComposableBlock(-1900433087, new RouteScreens(controller, 19), true), 254);
                RouteGraphs.addScreen(NavHost, "my_series", null, new ComposableBlock(-1707501886, new RouteScreens(controller, 20), true), 254);
                RouteGraphs.addScreen(NavHost, "shorts", null, new ComposableBlock(-1514570685, new RouteScreens(controller, 22), true), 254);
                // Function1 must return an object, so the registration work ends by returning
                // Kotlin's Unit.
                return Unit.INSTANCE;
            // Any mode other than 0 lands here, so an unexpected value still builds the tv_ graph
            // rather than failing.
            default:
                RouteGraphBuilder NavHost2 = (RouteGraphBuilder) obj;
                // This set mixes TvRouteScreens and RouteScreens factories; an index only has
                // meaning for the class it is passed to.
                RouteGraphs.addScreen(NavHost2, "tv_splash", null, new ComposableBlock(1764792406, new TvRouteScreens(controller, 5), true), 254);
                RouteGraphs.addScreen(NavHost2, "tv_pairing", null, new ComposableBlock(848045709, new RouteScreens(controller, 26), true), 254);
                RouteGraphs.addScreen(NavHost2, "tv_home", null, new ComposableBlock(1571336142, new RouteScreens(controller, 29), true), 254);
                RouteGraphs.addScreen(NavHost2, "tv_live", null, new ComposableBlock(-2000340721, new TvRouteScreens(controller, 0), true), 254);
                RouteGraphs.addScreen(NavHost2, "tv_movies", null, new ComposableBlock(-1277050288, new TvRouteScreens(controller, 1), true), 254);
                RouteGraphs.addScreen(NavHost2, "tv_series", null, new ComposableBlock(-553759855, new TvRouteScreens(controller, 2), true), 254);
                RouteGraphs.addScreen(NavHost2, "tv_search", null, new ComposableBlock(169530578, new TvRouteScreens(controller, 3), true), 254);
                // The movie route takes a single path argument named id.
                RouteGraphs.addScreen(NavHost2, "tv_movie/{id}", CollectionsKt.listOf(NavArguments.argument("id", new RouteArgumentSpecs(25))), new ComposableBlock(892821011, new TvRouteScreens(controller, 4), true), 252);
                // Six arguments: id in the path and five query values, including episodeId, which
                // the main series route lacks.
                RouteGraphs.addScreen(NavHost2, "tv_series/{id}?autoPlay={autoPlay}&seasonNumber={seasonNumber}&episodeNumber={episodeNumber}&position={position}&episodeId={episodeId}", CollectionsKt.listOf(new NamedArgument[]{NavArguments.argument("id", new RouteArgumentSpecs(26)), NavArguments.argument("autoPlay", new RouteArgumentSpecs(29)), NavArguments.argument("seasonNumber", new TvArgumentSpecs(0)), NavArguments.argument("episodeNumber", new TvArgumentSpecs(1)), NavArguments.argument("position", new TvArgumentSpecs(2)), NavArguments.argument("episodeId", new TvArgumentSpecs(4))}), new ComposableBlock(1616111444, new TvRouteScreens(controller, 6), true), 252);
                // Eight arguments. Unlike the main player route, the poster value is named
                // posterUrl and there is no episodeNumber.
                RouteGraphs.addScreen(NavHost2, "tv_player/{type}/{id}/{title}?seriesId={seriesId}&seriesName={seriesName}&seasonNumber={seasonNumber}&posterUrl={posterUrl}&position={position}", CollectionsKt.listOf(new NamedArgument[]{NavArguments.argument("type", new TvArgumentSpecs(3)), NavArguments.argument("id", new RouteArgumentSpecs(18)), NavArguments.argument("title", new RouteArgumentSpecs(19)), NavArguments.argument("seriesId", new RouteArgumentSpecs(20)), NavArguments.argument("seriesName", new RouteArgumentSpecs(21)), NavArguments.argument("seasonNumber", new RouteArgumentSpecs(22)), NavArguments.argument("posterUrl", new RouteArgumentSpecs(23)), NavArguments.argument("position", new RouteArgumentSpecs(24))}), new ComposableBlock(-1955565419, new RouteScreens(controller, 27), true), 252);
                RouteGraphs.addScreen(NavHost2, "tv_settings", null, new ComposableBlock(110385025, new RouteScreens(controller, 28), true), 254);
                return Unit.INSTANCE;
        }
    }
}
