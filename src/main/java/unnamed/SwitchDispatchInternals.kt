@file:Suppress("ClassName", "PropertyName", "FunctionName")

package unnamed

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.PopUpToBuilder

/*
 * Navigation's PopUpToBuilder, NavDestination and NavGraph with the members SwitchDispatchLambda's copied
 * library lambdas read and set; and the Compose UI internals they touch (NodeCoordinator, LayoutNode),
 * private to that library: small classes with only the members the copy touches.
 */

/** PopUpToBuilder: inclusive (b), saveState (c). */

var PopUpToBuilder.b: Boolean
    get() = inclusive
    set(value) {
        inclusive = value
    }

var PopUpToBuilder.c: Boolean
    get() = saveState
    set(value) {
        saveState = value
    }

/** NavDestination: parent (k), id (o). */

val NavDestination.k: NavGraph? get() = parent
val NavDestination.o: Int get() = id

/** NavGraph: start destination (t), findNode (f). */

val NavGraph.t: Int get() = startDestinationId

fun NavGraph.f(id: Int, lastVisited: NavDestination, searchChildren: Boolean): NavDestination? =
    findNodeComprehensive(id, lastVisited, searchChildren)

val RouteEntry.o: String get() = entry.id

/** A layer's positional properties (scale, translation, rotation; transform origin in g). */
class LayerProperties {
    var a = 0f
    var b = 0f
    var c = 0f
    var d = 0f
    var e = 0f
    var f = 0f
    var g = 0L
}

object TransformOrigins {
    fun a(first: Long, second: Long): Boolean = first == second
}

abstract class OwnedLayer {
    abstract fun invalidate()
}

/** NodeCoordinator. */
abstract class NodeCoordinator {
    abstract val N: OwnedLayer?
    abstract val J: LayerProperties?
    abstract val v: LayoutNode
    abstract fun J(): Boolean
    abstract fun l1(force: Boolean)

    companion object {
        val R = LayerProperties()
    }
}

abstract class LayoutNodeLayoutDelegate {
    var n = 0
    var m = false
    var l = false
    abstract val r: MeasurePassDelegate
}

abstract class MeasurePassDelegate {
    abstract fun v0()
}

/** LayoutNode. */
abstract class LayoutNode {
    abstract val G: LayoutNodeLayoutDelegate
    abstract val r: Any?
    var O = false
    abstract fun D(): Boolean
    abstract fun S(force: Boolean)
}

abstract class OwnerSnapshotObserver {
    abstract fun c(node: LayoutNode)
}

class SnapshotObserverHolder(val k: Any?)
class OwnerDelegate(val e: SnapshotObserverHolder)

/** AndroidComposeView. */
abstract class AndroidComposeView {
    abstract val Q: OwnerDelegate
    abstract fun B(node: LayoutNode?)
}
