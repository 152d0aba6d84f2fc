/*
 * Counts started activities for the process lifecycle owner and forwards post-resumed events to
 * it. Instances are registered per activity by LifecycleReportingCallbacks on API 29 and later.
 */
package unnamed;

import android.app.Activity;

public final class DelayedLifecycleCallbacks extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleOwner this$0;

    public DelayedLifecycleCallbacks(ProcessLifecycleOwner owner) {
        this.this$0 = owner;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        // Resume handling is left entirely to the owner's a().
        this.this$0.a();
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
        ProcessLifecycleOwner owner = this.this$0;
        int i = owner.c + 1;
        owner.c = i;
        // ON_START is sent only when the started count goes from 0 to 1 and m is set. ON_STOP sets
        // m, and clearing it here keeps the event from repeating until the next stop.
        if (i == 1 && owner.m) {
            owner.o.c(ProcessLifecycleEvents.ON_START);
            owner.m = false;
        }
    }
}
