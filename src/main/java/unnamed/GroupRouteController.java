package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class GroupRouteController extends bc2 {
    public fb2 pendingGroup;
    public wz4 callbackTarget;
    public ArrayList pendingRoutes;
    public Executor executor;
    public final Object lock = new Object();

    public String getDefaultId() {
        return null;
    }

    public String getDefaultName() {
        return null;
    }

    public abstract void onRouteSelected(String routeId);

    public abstract void onRouteUnselected(String routeId);

    public abstract void onRoutesChanged(ArrayList routes);

    public final void addRoutesToGroup(fb2 groupRoute, ArrayList routes) {
        if (groupRoute == null) {
            vk2.l("groupRoute must not be null");
            return;
        }
        synchronized (this.lock) {
            Executor executor = this.executor;
            if (executor != null) {
                executor.execute(new tr(2, this, this.callbackTarget, groupRoute, routes));
            } else {
                // No executor yet: keep the update until one is set.
                this.pendingGroup = groupRoute;
                this.pendingRoutes = new ArrayList(routes);
            }
        }
    }
}
