package unnamed;

import sun.misc.Unsafe;

/**
 * A failed CAS whose re-read still sees old loops again. Any other value ends with false.
 */
public abstract class UnsafeCas {

    // retries the swap while the field still holds the expected value
    public static boolean casSpin(Unsafe u, vm7 heap, long offset, um7 old, um7 v) {
        while (true) {
            if (u.compareAndSwapObject(heap, offset, old, v)) {
                return true;
            }

            // This is an identity compare, so an equal but distinct object counts as changed.
            if (u.getObject(heap, offset) != old) {
                return false;
            }
        }
    }
}
