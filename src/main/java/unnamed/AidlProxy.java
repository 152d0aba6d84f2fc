package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/** Play services' base AIDL proxy: the remote binder and the interface descriptor its calls carry. */
public abstract class AidlProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public AidlProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
