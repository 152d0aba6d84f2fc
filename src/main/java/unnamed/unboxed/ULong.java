package unnamed.unboxed;

/**
 * The static members Kotlin compiles for its inline class kotlin.ULong, under the names the
 * decompiled code calls them by (equals-impl0 and hashCode-impl, whose '-' Java cannot spell).
 */
public final class ULong {
    private ULong() {
    }

    public static boolean equals_impl0(long first, long second) {
        return first == second;
    }

    public static int hashCode_impl(long value) {
        return Long.hashCode(value);
    }
}
