/*
 * Singleton coroutine context key, shared through INSTANCE for element lookups.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {
    public static final ContextKey INSTANCE;

    static {
        INSTANCE = new ContextKey();
    }
}
