/*
 * Pairs a value with an Executor in two final fields, both set once at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Object value;
    public final Executor executor;

    public ExecutorHolder(Object val, Executor exc) {
        this.value = val;
        this.executor = exc;
    }
}
