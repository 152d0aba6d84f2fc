package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.HashMap;

/**
 * An R8 short name standing for two things. Its static n is the holder of Compose runtime's
 * updateChangedFlags, which restart lambdas apply to the changed flags they re-run a composable
 * with (Kotlin cannot call it: it is internal, published for compiled code; Java can). As a class
 * it is the ads SDK's signal holder base: made for a number of values, exported by E as a map
 * from index to value.
 */
public abstract class f43 {
    public final int targetCount;

    protected f43(int targetCount) {
        this.targetCount = targetCount;
    }

    public abstract HashMap E();

    public static int n(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
