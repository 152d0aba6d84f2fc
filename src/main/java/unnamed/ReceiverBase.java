/*
 * Abstract broadcast receiver base that adds only a static constant, 0.
 */
package unnamed;

import android.content.BroadcastReceiver;

public abstract class ReceiverBase extends BroadcastReceiver {
    public static final int defaultCode = 0;
}
