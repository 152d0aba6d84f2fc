package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends ip5 {
    public RemoteBinderProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
