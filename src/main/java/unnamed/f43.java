package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * The R8 holder of Compose runtime's updateChangedFlags (n), which restart lambdas apply to the
 * changed flags they re-run a composable with. Kotlin cannot call it (it is internal, published
 * for compiled code); Java can.
 */
public final class f43 {
    private f43() {
    }

    public static int n(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
