package unnamed;

import java.util.HashMap;

/** The ads SDK's signal holder base: made for a number of values, exported by E as a map from index to value. */
public abstract class SignalHolder {
    public final int targetCount;

    protected SignalHolder(int targetCount) {
        this.targetCount = targetCount;
    }

    public abstract HashMap E();
}
