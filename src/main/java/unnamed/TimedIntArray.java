/*
 * Holds an int array with a long duration; the array reference is stored, not copied.
 */
package unnamed;

public final class TimedIntArray {
    public final int[] values;
    public final long duration;

    public TimedIntArray(final int[] values, final long duration) {
        this.duration = duration;
        this.values = values;
    }
}
