/*
 * A Compose content function for the TV activity's root. Invoking it with a Composer renders
 * TvNavigation for the held activity and returns Unit; the kind field is not read by invoke.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import flix.gratis.tv.TvMainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The TV app's root content (TvNavigation). */
public final class AppContent implements Function2 {
    public final TvMainActivity activity;
    public final int kind;

    public AppContent(TvMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        TvNavigationKt.TvNavigation(activity, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
