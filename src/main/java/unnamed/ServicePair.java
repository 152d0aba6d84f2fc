/*
 * Immutable pair of a service handle and its config; the constructor takes the handle first.
 */
package unnamed;

public final class ServicePair {
    public final ServiceConfig config;
    public final ServiceHandle handle;

    public ServicePair(final ServiceHandle handle, final ServiceConfig config) {
        this.config = config;
        this.handle = handle;
    }
}
