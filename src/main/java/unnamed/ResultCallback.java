/*
 * Callback with separate methods for a successful result and for an error.
 */
package unnamed;

public interface ResultCallback {
    void onError(Throwable error);
    void onSuccess(Object result);
}
