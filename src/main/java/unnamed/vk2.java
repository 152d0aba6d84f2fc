package unnamed;

/** R8's outlined throws: l throws the NullPointerException a null check reports. */
public final class vk2 {
    private vk2() {
    }

    public static void l(String message) {
        throw new NullPointerException(message);
    }
}
