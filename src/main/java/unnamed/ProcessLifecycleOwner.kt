package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

/**
 * androidx.lifecycle's ProcessLifecycleOwner with its private fields under the names its activity
 * callbacks use: c counts started activities, k resumed ones, l and m say whether ON_PAUSE and
 * ON_STOP were sent, n is the main-thread handler, o the registry, p the delayed pause and q the
 * listener a ReportFragment tells of its activity's creation.
 */
class ProcessLifecycleOwner(
    @JvmField val o: LifecycleEvents,
    @JvmField val n: Handler,
    @JvmField val q: Any?,
) {
    @JvmField var c = 0
    @JvmField var k = 0
    @JvmField var l = true
    @JvmField var m = true

    @JvmField
    val p = Runnable {
        if (k == 0) {
            l = true
            o.c(Lifecycle.Event.ON_PAUSE)
        }
        if (c == 0 && l) {
            o.c(Lifecycle.Event.ON_STOP)
            m = true
        }
    }

    /** An activity resumed: the first one brings the process to ON_RESUME, or cancels a pending pause. */
    fun a() {
        k += 1
        if (k == 1) {
            if (l) {
                o.c(Lifecycle.Event.ON_RESUME)
                l = false
            } else {
                n.removeCallbacks(p)
            }
        }
    }
}

/** The process lifecycle registry as the callbacks move it: c handles an event. */
class LifecycleEvents(private val registry: LifecycleRegistry) {
    fun c(event: Lifecycle.Event) = registry.handleLifecycleEvent(event)
}

/** The Lifecycle.Event values the callbacks send. */
object ProcessLifecycleEvents {
    @JvmField val ON_START = Lifecycle.Event.ON_START
    @JvmField val ON_STOP = Lifecycle.Event.ON_STOP
}

/** androidx.lifecycle's EmptyActivityLifecycleCallbacks: every callback does nothing. */
abstract class EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** ProcessLifecycleOwner's Api29Impl: registers callbacks on one activity (API 29+). */
object Api29Impl {
    @JvmStatic
    fun registerActivityLifecycleCallbacks(activity: Activity, callback: Application.ActivityLifecycleCallbacks) =
        activity.registerActivityLifecycleCallbacks(callback)
}
