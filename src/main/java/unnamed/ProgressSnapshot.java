/*
 * Holds five nullable Long values. E returns a new HashMap keyed 0 to 4 in field order, so value2
 * is found under key 2, and a null field still gets its key, mapped to null.
 */
package unnamed;

import java.util.HashMap;

public final class ProgressSnapshot extends SignalHolder {
    public Long value0;
    public Long value1;
    public Long value2;
    public Long value3;
    public Long value4;

    @Override
    public final HashMap E() {
        HashMap<Integer, Object> result = new HashMap<>();
        result.put(0, this.value0);
        result.put(1, this.value1);
        result.put(2, this.value2);
        result.put(3, this.value3);
        result.put(4, this.value4);
        return result;
    }

    /**
     * targetCount is passed to SignalHolder unchanged.
     */
    public ProgressSnapshot(int targetCount) {
        super(targetCount);
    }
}
