package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * The holder of Compose runtime's updateChangedFlags, which restart lambdas apply to the changed
 * flags they re-run a composable with (Kotlin cannot call it: it is internal, published for
 * compiled code; Java can).
 */
public final class RestartFlags {
    private RestartFlags() {
    }

    public static int n(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
