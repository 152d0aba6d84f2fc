/*
 * Turns a route kind into the composable drawn for that destination. Each destination gets an
 * instance built with its kind, and invoke, called with the route scope, back-stack entry,
 * composer and change flags, dispatches to the splash, a movie or series detail, or a list screen.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * The TV destinations by kind: 0 tv_live, 1 tv_movies, 2 tv_series, 3 tv_search, 4 tv_movie,
 * 5 tv_splash, 6 tv_series detail.
 */
public final class TvRouteScreens implements Function4 {
    private static final String[] TITLES = {"TV ao vivo", "Filmes", "Séries", "Buscar", "Filme", "TelaMax", "Série"};

    public final int kind;
    public final AppNavigator host;

    public TvRouteScreens(AppNavigator host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Scope and change flags are unused; the back-stack entry goes only to the detail screens, and
     * every call passes 0 as their flags.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // The single kinds 5, 4 and 6 are tested before the range test, because the four list
        // kinds 0 to 3 share one screen.
        if (kind == 5) {
            TvSplashScreenKt.TvSplashScreen(host, (Composer) composer, 0);
        } else if (kind == 4) {
            TvDetailScreensKt.TvMovieDetailScreen(host, (RouteEntry) entry, (Composer) composer, 0);
        } else if (kind == 6) {
            TvDetailScreensKt.TvSeriesDetailScreen(host, (RouteEntry) entry, (Composer) composer, 0);
        } else if (kind <= 3) {
            // The list screen gets the kind itself to pick which list to show.
            TvListScreensKt.TvListScreen(host, kind, (Composer) composer, 0);
        } else {
            ScreenPlaceholderKt.ScreenPlaceholder(TITLES[kind], null, (Composer) composer, 0, 2);
        }
        // Function4 must return an object, so Unit is returned.
        return Unit.INSTANCE;
    }
}
