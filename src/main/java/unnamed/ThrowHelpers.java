package unnamed;

/** R8's outlined throws: throwNullPointerException throws the NullPointerException a null check reports. */
public final class ThrowHelpers {
    private ThrowHelpers() {
    }

    public static void throwNullPointerException(String message) {
        throw new NullPointerException(message);
    }
}
