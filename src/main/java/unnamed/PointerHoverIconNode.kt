package unnamed

import kotlin.jvm.internal.Ref

internal class PointerHoverIconNode : tg2(), bm4, ya3, i80 {
    private var hovering = false
    var icon: yc? = null

    override fun O() {
        onHoverExit()
    }

    fun onHoverEnter() {
        val applyOwnIcon = Ref.BooleanRef()
        applyOwnIcon.element = true
        // The flag starts true and is handed to the oa3 visitor. The own icon is applied only if
        // the flag is still true afterwards.
        f43.k(this, oa3(applyOwnIcon))
        if (applyOwnIcon.element) {
            applyIcon()
        }
    }

    override fun onDetach() {
        onHoverExit()
        super.onDetach()
    }

    fun onHoverExit() {
        // The hovering guard means repeated exits from O(), onDetach() and the exit event act only
        // once.
        if (hovering) {
            hovering = false
            // While detached, no icon is restored, but hovering is still reset.
            if (isAttached) {
                val ancestorRef = Ref.ObjectRef<PointerHoverIconNode?>()
                f43.j(this, na3(ancestorRef))
                val ancestorCursorNode = ancestorRef.element
                // The nearest ancestor found by na3 gets its icon re-applied. Without one, the
                // service receives me6.u.
                if (ancestorCursorNode != null) {
                    ancestorCursorNode.applyIcon()
                } else {
                    val pointerIconService = oi6.n(this, m80.s) as sa3?
                    if (pointerIconService != null) {
                        sa.a.a((pointerIconService as s9).a, me6.u)
                    }
                }
            }
        }
    }

    override fun b(): Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun k(pointerEvent: ka3, pass: la3, bounds: Long) {
        // Only the Main pass reacts. Type 4 marks hovering before applying, and type 5 exits.
        if (pass == la3.Main) {
            val eventType = pointerEvent.d
            when (eventType) {
                4 -> {
                    hovering = true
                    onHoverEnter()
                }
                5 -> onHoverExit()
            }
        }
    }

    fun applyIcon() {
        val targetRef = Ref.ObjectRef<PointerHoverIconNode?>()
        f43.j(this, pa3(1))
        val targetNode = targetRef.element
        val useIcon = if (targetNode != null) targetNode.icon else icon
        val pointerIconService = oi6.n(this, m80.s) as sa3?
        if (pointerIconService != null) {
            sa.a.a((pointerIconService as s9).a, useIcon)
        }
    }
}
