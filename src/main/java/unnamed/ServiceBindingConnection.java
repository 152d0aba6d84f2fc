/*
 * Binds to one service for a supervisor and fans connection events out to the registered
 * ServiceConnection callbacks. State and binder changes happen under the supervisor's lock d. A
 * what-1 message keyed by token is posted when binding starts and removed when either connection
 * callback arrives, so the supervisor's handler sees it only if no callback came within the delay
 * i.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceBindingConnection implements ServiceConnection {
    public IBinder binder;
    public ComponentName componentName;
    /**
     * Its values are the ServiceConnections that get each connect and disconnect event, and the
     * keys are not used here.
     */
    public final HashMap callbacks = new HashMap();
    /**
     * Values used here: 1 is connected, 2 is not connected (the initial state), and 3 is binding
     * in progress.
     */
    public int state = 2;
    public boolean bound;
    public final GmsClientSupervisorImpl manager;
    public final ServiceBindingKey token;

    public ServiceBindingConnection(GmsClientSupervisorImpl manager, ServiceBindingKey token) {
        this.manager = manager;
        this.token = token;
    }

    /**
     * If the intent cannot be built, the exception's own result is returned and state is left
     * unchanged.
     */
    public static ConnectionResult bindService(ServiceBindingConnection serviceBindingConnection, String tag, Executor executor) {
        Intent intent;
        try {
            intent = serviceBindingConnection.token.a(serviceBindingConnection.manager.e);
        } catch (ServiceNotFoundException e) {
            return e.c;
        }
        serviceBindingConnection.state = 3;
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        // On API 31 and later the VM policy is relaxed for the bind call, and the finally block
        // restores the saved policy on every path.
        if (Build.VERSION.SDK_INT >= 31) {
            StrictMode.setVmPolicy(StrictModeApi31.permitUnsafeIntentLaunch(new StrictMode.VmPolicy.Builder(vmPolicy)).build());
        }
        try {
            serviceBindingConnection.bound = serviceBindingConnection.manager.g.G(serviceBindingConnection.manager.e, tag, intent, serviceBindingConnection, 4225, executor);
            if (!serviceBindingConnection.bound) {
                // A failed bind resets state to 2 and attempts an unbind. An
                // IllegalArgumentException from that unbind is ignored, so the failure result is
                // still returned.
                serviceBindingConnection.state = 2;
                try {
                    GmsClientSupervisorImpl manager = serviceBindingConnection.manager;
                    manager.g.C(manager.e, serviceBindingConnection);
                } catch (IllegalArgumentException ignored) {
                }
                return new ConnectionResult(16);
            }
            Message message = serviceBindingConnection.manager.f.obtainMessage(1, serviceBindingConnection.token);
            GmsClientSupervisorImpl manager = serviceBindingConnection.manager;
            // This is the delayed message described above, and it is removed once a connection
            // callback arrives.
            manager.f.sendMessageDelayed(message, manager.i);
            return ConnectionResult.RESULT_SUCCESS;
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        // A dead binding is handled exactly like a disconnect.
        onServiceDisconnected(componentName);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        synchronized (this.manager.d) {
            this.manager.f.removeMessages(1, this.token);
            this.binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.callbacks.values()) {
                serviceConnection.onServiceConnected(componentName, iBinder);
            }
            // State becomes 1 only after every callback has been notified, and all of this happens
            // under the lock.
            this.state = 1;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.manager.d) {
            this.manager.f.removeMessages(1, this.token);
            this.binder = null;
            this.componentName = componentName;
            for (ServiceConnection serviceConnection : (Collection<ServiceConnection>) this.callbacks.values()) {
                serviceConnection.onServiceDisconnected(componentName);
            }
            this.state = 2;
        }
    }
}
