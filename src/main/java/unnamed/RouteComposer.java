package unnamed;

import androidx.compose.runtime.Composer;

/** The composer as NavRouteContent's screens receive it. */
public interface RouteComposer extends Composer {
}
