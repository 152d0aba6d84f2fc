package unnamed

import androidx.mediarouter.media.MediaRouteDescriptor

/** A group route's descriptor, as GroupRouteController passes it on. */
class GroupRouteDescriptor(@JvmField val descriptor: MediaRouteDescriptor)

/** MediaRouter's OnDynamicRoutesChangedListener (package-private there): told of a group's new routes. */
fun interface OnDynamicRoutesChangedListener {
    fun onRoutesChanged(controller: GroupRouteController, groupRoute: GroupRouteDescriptor, routes: Collection<*>)
}

/** The posted notification of a group's routes to its listener (R8's merged runnable, kind 2). */
class RoutesChangedTask(
    private val kind: Int,
    private val controller: GroupRouteController,
    private val listener: OnDynamicRoutesChangedListener?,
    private val groupRoute: GroupRouteDescriptor,
    private val routes: Collection<*>,
) : Runnable {
    override fun run() {
        listener?.onRoutesChanged(controller, groupRoute, routes)
    }
}
