@file:Suppress("ClassName", "PropertyName", "FunctionName")

package unnamed

/*
 * The Compose UI and Navigation internals that SwitchDispatchLambda's copied library lambdas touch
 * (NodeCoordinator, LayoutNode, semantics, NavDestination/NavGraph, PopUpToBuilder...), private to
 * those libraries: small classes under the names the copy uses, with only the members it touches.
 */

abstract class pm1
abstract class ue
abstract class fb3
abstract class mv3
abstract class zu3 : mv3() {
    abstract fun d(key: Any?, value: Any?)
}

object iv3 {
    val s: Any = "unit-property"
}

object kv3 {
    fun g(receiver: mv3) {}
}

abstract class a63 {
    abstract val k: a63Owner
    abstract fun J(): Boolean
}

abstract class a63Owner {
    abstract fun t0(node: a63)
}

/** PopUpToBuilder: inclusive (b), saveState (c). */
class fn2 {
    var b = false
    var c = false
}

/** NavDestination: parent (k), id (o). */
open class lm2(val o: Int) {
    var k: nm2? = null
}

/** NavGraph: start destination (t), findNode (f). */
abstract class nm2(id: Int) : lm2(id) {
    abstract val t: Int
    abstract fun f(id: Int, graph: nm2, searchParents: Boolean): lm2?
}

val ul2.o: String get() = entry.id

/** A layer's positional properties (scale, translation, rotation; transform origin in g). */
class xp2Params {
    var a = 0f
    var b = 0f
    var c = 0f
    var d = 0f
    var e = 0f
    var f = 0f
    var g = 0L
}

object tk4 {
    fun a(first: Long, second: Long): Boolean = first == second
}

abstract class xp2Layer {
    abstract fun invalidate()
}

/** NodeCoordinator. */
abstract class xp2 {
    abstract val N: xp2Layer?
    abstract val J: xp2Params?
    abstract val v: ow1
    abstract fun J(): Boolean
    abstract fun l1(force: Boolean)

    companion object {
        val R = xp2Params()
    }
}

abstract class ow1Delegate {
    var n = 0
    var m = false
    var l = false
    abstract val r: ow1Measure
}

abstract class ow1Measure {
    abstract fun v0()
}

/** LayoutNode. */
abstract class ow1 {
    abstract val G: ow1Delegate
    abstract val r: Any?
    var O = false
    abstract fun D(): Boolean
    abstract fun S(force: Boolean)
}

abstract class uk2 {
    abstract fun c(node: ow1)
}

class y9Dispatcher(val k: Any?)
class y9Delegate(val e: y9Dispatcher)

/** AndroidComposeView. */
abstract class y9 {
    abstract val Q: y9Delegate
    abstract fun B(node: ow1?)
}

abstract class vt2Owner {
    abstract fun B()
}

abstract class vt2 {
    abstract val c: vt2Owner
    abstract fun J(): Boolean
}

abstract class zy2 {
    abstract fun J(): Boolean
}
