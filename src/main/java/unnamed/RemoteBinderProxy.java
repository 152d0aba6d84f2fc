/*
 * Proxy over an IBinder that passes the binder and string to AidlProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends AidlProxy {
    public RemoteBinderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
