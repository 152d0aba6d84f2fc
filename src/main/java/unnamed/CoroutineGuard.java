package unnamed;

import android.util.Log;

/** The ads SDK's error log, as ConversionUtils reports a bad hex string to it. */
public final class CoroutineGuard {
    private CoroutineGuard() {
    }

    public static void reportError(String message) {
        Log.e("Ads", message);
    }
}
