package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.StrictMode
import com.google.android.gms.common.stats.ConnectionTracker
import java.util.concurrent.Executor

/**
 * Play services' GmsClientSupervisor implementation (internal to the library), with the fields a
 * ServiceBindingConnection uses: d its connections (also the lock), e the app context, f the handler
 * that times a bind out (message 1), g the binder, i the bind timeout in milliseconds.
 */
class GmsClientSupervisorImpl(
    @JvmField val e: Context,
    @JvmField val f: Handler,
    @JvmField val g: ServiceBinder,
    @JvmField val i: Long,
) {
    @JvmField
    val d = HashMap<ServiceBindingKey, ServiceBindingConnection>()
}

/** Binds and unbinds through Play services' ConnectionTracker (G binds on executor when one is given). */
class ServiceBinder(private val tracker: ConnectionTracker) {
    fun G(context: Context, tag: String, intent: Intent, connection: ServiceConnection, flags: Int, executor: Executor?): Boolean =
        if (executor != null && Build.VERSION.SDK_INT >= 29) {
            context.bindService(intent, flags, executor, connection)
        } else {
            tracker.bindService(context, intent, connection, flags)
        }

    fun C(context: Context, connection: ServiceConnection) = tracker.unbindService(context, connection)
}

/**
 * The service a supervisor connection is for (Play services' zzo): an action in a package, or a
 * component. a builds the intent that binds it.
 */
data class ServiceBindingKey(val action: String?, val packageName: String?, val component: ComponentName?) {
    @Throws(ServiceNotFoundException::class)
    fun a(context: Context): Intent {
        if (component != null) return Intent().setComponent(component)
        val intent = Intent(action).setPackage(packageName)
        if (context.packageManager.resolveService(intent, 0) == null) throw ServiceNotFoundException(ConnectionResult(1))
        return intent
    }
}

/** Play services' ConnectionResult as the bind reports it: a status code, RESULT_SUCCESS being success. */
class ConnectionResult(@JvmField val statusCode: Int) {
    companion object {
        @JvmField
        val RESULT_SUCCESS = ConnectionResult(0)
    }
}

/** The service intent could not be resolved; c is the result to report. */
class ServiceNotFoundException(@JvmField val c: ConnectionResult) : Exception()

/** StrictMode's API 31 permitUnsafeIntentLaunch, as R8 outlined it. */
object StrictModeApi31 {
    @JvmStatic
    fun permitUnsafeIntentLaunch(builder: StrictMode.VmPolicy.Builder): StrictMode.VmPolicy.Builder = builder.permitUnsafeIntentLaunch()
}
