/*
 * Base route controller that forwards dynamic group updates to a listener on an executor. If no
 * executor is set yet, the latest group and routes are stored instead. The lock guards executor,
 * callbackTarget and the two pending fields, so code that later sets the executor should take the
 * same lock.
 */
package unnamed;

import androidx.mediarouter.media.MediaRouteProvider;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class GroupRouteController extends MediaRouteProvider.RouteController {
    public GroupRouteDescriptor pendingGroup;
    public OnDynamicRoutesChangedListener callbackTarget;
    public ArrayList pendingRoutes;
    public Executor executor;
    public final Object lock = new Object();

    /**
     * Returns null unless a subclass overrides it, and the same holds for getDefaultName.
     */
    public String getDefaultId() {
        return null;
    }

    public String getDefaultName() {
        return null;
    }

    public abstract void onRouteSelected(String routeId);

    public abstract void onRouteUnselected(String routeId);

    public abstract void onRoutesChanged(ArrayList routes);

    /**
     * A null group is refused through the helper before the lock is taken. Only the latest pending
     * update is kept, because each call without an executor overwrites the previous one.
     */
    public final void addRoutesToGroup(GroupRouteDescriptor groupRoute, ArrayList routes) {
        if (groupRoute == null) {
            ThrowHelpers.throwNullPointerException("groupRoute must not be null");
            return;
        }
        synchronized (this.lock) {
            Executor executor = this.executor;
            if (executor != null) {
                // The task takes the listener as it is when the update is queued, not when it
                // runs.
                executor.execute(new RoutesChangedTask(2, this, this.callbackTarget, groupRoute, routes));
            } else {
                // No executor yet: keep the update until one is set.
                this.pendingGroup = groupRoute;
                // Copying the list means later changes to the caller's list do not reach the
                // stored update.
                this.pendingRoutes = new ArrayList(routes);
            }
        }
    }
}
