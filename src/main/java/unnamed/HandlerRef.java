package unnamed;

import android.os.Handler;

public final class HandlerRef {
    public boolean active;
    public final Handler handler;
    public final HandlerCallback callback;

    public HandlerRef(Handler handler, HandlerCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
