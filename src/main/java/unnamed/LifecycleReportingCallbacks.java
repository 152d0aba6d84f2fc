/*
 * Tracks activity lifecycle events for the process lifecycle owner by keeping two counters on it.
 * c counts started activities and k counts resumed ones. When c drops to zero and l is set,
 * ON_STOP is sent to the owner's o. When k drops to zero, the owner's p runnable is posted after a
 * delay. On API 29 and later, each activity also gets a DelayedLifecycleCallbacks, which handles
 * the start and resume side.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class LifecycleReportingCallbacks extends EmptyActivityLifecycleCallbacks {
    final ProcessLifecycleOwner this$0;

    public LifecycleReportingCallbacks(ProcessLifecycleOwner owner) {
        this.this$0 = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Below API 29 the activity's report fragment, found by tag, is given the owner's q so it
        // can report to the owner.
        if (Build.VERSION.SDK_INT < 29) {
            int i = ReportFragment.k;
            Fragment fragment = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            // getClass serves as a null check: if the fragment is missing, this throws
            // NullPointerException.
            fragment.getClass();
            ReportFragment reportFragment = (ReportFragment) fragment;
            ProcessLifecycleOwner owner = this.this$0;
            reportFragment.c = owner.q;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ProcessLifecycleOwner owner = this.this$0;
        int i = owner.k - 1;
        owner.k = i;
        // Only the pause that brings the resumed count to zero schedules the owner's runnable, 700
        // ms later, rather than running it at once.
        if (i == 0) {
            Handler handler = owner.n;
            handler.getClass();
            handler.postDelayed(owner.p, 700L);
        }
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        // Registering on each activity before creation lets DelayedLifecycleCallbacks receive that
        // activity's post-started and post-resumed events.
        Api29Impl.registerActivityLifecycleCallbacks(activity, new DelayedLifecycleCallbacks(this.this$0));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ProcessLifecycleOwner owner = this.this$0;
        int i = owner.c - 1;
        owner.c = i;
        // ON_STOP needs both conditions: the last started activity has stopped and l is set.
        // Setting m lets the next first start send ON_START.
        if (i == 0 && owner.l) {
            owner.o.c(ProcessLifecycleEvents.ON_STOP);
            owner.m = true;
        }
    }
}
