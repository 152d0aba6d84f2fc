package unnamed

import android.view.View
import android.view.accessibility.AccessibilityEvent
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 forwards accessibility events to the view's parent; any other mode observes qr3 targets.
 */
class ViewAccessibilityLambda(@JvmField val host: ma, @JvmField val mode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
	override fun invoke(argument: Any?): Any? {
		return if (mode == 0) {
			val event = argument as AccessibilityEvent
			val view: View = host.d
			// Returns the parent's result for the send request.
			view.parent.requestSendAccessibilityEvent(view, event)
		} else {
			val target = argument as qr3
			// only observe targets that are still registered
			if (target.k.contains(target)) {
				host.d.snapshotObserver.a(target, host.M, r3(target, host, 4))
			}
			Unit
		}
	}
}
