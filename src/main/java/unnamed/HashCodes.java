package unnamed;

import unnamed.unboxed.ULong;

/** R8's outline of a generated hashCode step: (result + hash of the next ULong field) * multiplier. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int result, int multiplier, long value) {
        return (result + ULong.hashCode_impl(value)) * multiplier;
    }
}
