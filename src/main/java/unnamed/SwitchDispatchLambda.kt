/*
 * Runs one of many small actions from a single Function1 class, chosen by the caseIndex fixed at
 * construction. invoke casts its argument to the type that case expects, then either returns a
 * value read from it or changes it and returns Unit. Indexes without their own case (0, 5, 7, 8,
 * 16, 17, 22 and 26 to 29) fall to the last branch, which treats the argument as a LayoutNode. The
 * companion keeps one shared instance for each index from 0 to 29.
 */
package unnamed

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.PopUpToBuilder
import android.content.Context
import android.content.ContextWrapper
import kotlin.jvm.internal.Lambda

internal class SwitchDispatchLambda(
    arity: Int,
    private val caseIndex: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    /**
     * Each cast throws if p is null or of another type, so a caller must pass the type its case
     * expects.
     */
    override fun invoke(p: Any?): Any? {
        // genérico: pode devolver void (Unit) ou algum valor conforme o case
        return when (caseIndex) {
            1, 2, 3, 4 -> null
            // Case 6 only checks that p is a Number; the converted Long is discarded.
            6 -> { (p as Number).toLong(); Unit }
            9, 10, 11 -> null
            // Unwraps just one level: a ContextWrapper yields its base context, and any other
            // Context yields null.
            12 -> { val v = p as Context; var r: Context? = null; if (v is ContextWrapper) r = v.getBaseContext(); r }
            13 -> { val v = p as PopUpToBuilder; v.c = true; Unit }
            // Returns v.k only when its t equals v.o, else null.
            14 -> { val v = p as NavDestination; val r = v.k; val res: NavGraph? = if (r != null && r.t == v.o) r else null; res }
            // With the safe call, a null k yields null either way.
            15 -> { val v = p as NavDestination; var r = v.k; if (r?.t == v.o) r else null }
            18 -> { val v = p as NavDestination; v.o }
            19 -> { val v = p as NavDestination; v.k }
            // Calls f only when v is also a NavGraph; otherwise the result is null.
            20 -> { val v = p as NavDestination; val node = v as? NavGraph; node?.f(node.t, node, false) }
            21 -> { val v = p as RouteEntry; v.o }
            23 -> { val v = p as PopUpToBuilder; v.b = true; Unit }
            24 -> { val v = p as NodeCoordinator; v.N?.invalidate(); Unit }
            25 -> {
                val v = p as NodeCoordinator
                if (v.J()) {
                    val current = v.J
                    if (current != null) {
                        // Snapshot the current values, update, then compare against the snapshot
                        val snapshot = NodeCoordinator.R
                        snapshot.a = current.a
                        snapshot.b = current.b
                        snapshot.c = current.c
                        snapshot.d = current.d
                        snapshot.e = current.e
                        snapshot.f = current.f
                        snapshot.g = current.g
                        // l1(true) must run between copying and comparing, or no change could be
                        // seen.
                        v.l1(true)
                        // g is compared with TransformOrigins.a, not with !=.
                        val changed = snapshot.a != current.a || snapshot.b != current.b || snapshot.c != current.c || snapshot.d != current.d || snapshot.e != current.e || snapshot.f != current.f || !TransformOrigins.a(snapshot.g, current.g)
                        if (changed) {
                            val node = v.v
                            val delegate = node.G
                            // A positive n gates both the optional S(false) and the v0 call.
                            if (delegate.n > 0) {
                                if (delegate.m || delegate.l) node.S(false)
                                delegate.r.v0()
                            }
                            val host = node.r
                            if (host != null) {
                                // This cast throws if the host is any other owner type.
                                host as AndroidComposeView
                                (host.Q.e.k as OwnerSnapshotObserver).c(node)
                                node.O = true
                                host.B(null)
                            }
                        }
                    } else {
                        // Without a current value, l1(true) still runs, but nothing is compared or
                        // invalidated.
                        v.l1(true)
                    }
                }
                Unit
            }
            else -> { val v = p as LayoutNode; if (v.D()) v.S(false); Unit }
        }
    }

    /**
     * Each entry is built once when the class loads and is shared by every caller that reads it.
     */
    companion object {
        val CASE_0 = SwitchDispatchLambda(1, 0)
        val CASE_1 = SwitchDispatchLambda(1, 1)
        val CASE_2 = SwitchDispatchLambda(1, 2)
        val CASE_3 = SwitchDispatchLambda(1, 3)
        val CASE_4 = SwitchDispatchLambda(1, 4)
        val CASE_5 = SwitchDispatchLambda(1, 5)
        val CASE_6 = SwitchDispatchLambda(1, 6)
        val CASE_7 = SwitchDispatchLambda(1, 7)
        val CASE_8 = SwitchDispatchLambda(1, 8)
        val CASE_9 = SwitchDispatchLambda(1, 9)
        val CASE_10 = SwitchDispatchLambda(1, 10)
        val CASE_11 = SwitchDispatchLambda(1, 11)
        val CASE_12 = SwitchDispatchLambda(1, 12)
        val CASE_13 = SwitchDispatchLambda(1, 13)
        val CASE_14 = SwitchDispatchLambda(1, 14)
        val CASE_15 = SwitchDispatchLambda(1, 15)
        val CASE_16 = SwitchDispatchLambda(1, 16)
        val CASE_17 = SwitchDispatchLambda(1, 17)
        val CASE_18 = SwitchDispatchLambda(1, 18)
        val CASE_19 = SwitchDispatchLambda(1, 19)
        val CASE_20 = SwitchDispatchLambda(1, 20)
        val CASE_21 = SwitchDispatchLambda(1, 21)
        val CASE_22 = SwitchDispatchLambda(1, 22)
        val CASE_23 = SwitchDispatchLambda(1, 23)
        val CASE_24 = SwitchDispatchLambda(1, 24)
        val CASE_25 = SwitchDispatchLambda(1, 25)
        val CASE_26 = SwitchDispatchLambda(1, 26)
        val CASE_27 = SwitchDispatchLambda(1, 27)
        val CASE_28 = SwitchDispatchLambda(1, 28)
        val CASE_29 = SwitchDispatchLambda(1, 29)
    }
}
