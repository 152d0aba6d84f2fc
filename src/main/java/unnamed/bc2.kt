package unnamed

import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider

/** MediaRouter's route controller, the base a dynamic group controller extends. */
abstract class bc2 : MediaRouteProvider.RouteController()

/** A group route's descriptor, as GroupRouteController passes it on. */
class fb2(@JvmField val descriptor: MediaRouteDescriptor)

/** MediaRouter's OnDynamicRoutesChangedListener (package-private there): told of a group's new routes. */
fun interface wz4 {
    fun onRoutesChanged(controller: GroupRouteController, groupRoute: fb2, routes: Collection<*>)
}

/** The posted notification of a group's routes to its listener (R8's merged runnable, kind 2). */
class tr(
    private val kind: Int,
    private val controller: GroupRouteController,
    private val listener: wz4?,
    private val groupRoute: fb2,
    private val routes: Collection<*>,
) : Runnable {
    override fun run() {
        listener?.onRoutesChanged(controller, groupRoute, routes)
    }
}
