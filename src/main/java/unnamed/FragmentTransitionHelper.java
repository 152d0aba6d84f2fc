/*
 * Holds a shared stub and an optional platform transition backend, both created once when the
 * class loads. Two static helpers sit beside them: one reports shared-element start or end to a
 * host's enter callback, and the other sets visibility on a list of views.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public abstract class FragmentTransitionHelper {
    public static final FragmentTransitionStub STUB;
    public static final FragmentTransitionBackend IMPL;

    static {
        FragmentTransitionBackend fragmentTransitionImpl;
        FragmentTransitionStub fragmentTransitionStub = new FragmentTransitionStub();
        STUB = fragmentTransitionStub;
        // The platform implementation is optional; it stays null when it cannot be created
        try {
            // Any exception from reflective construction, including a failed cast, leaves IMPL
            // null, so callers must check IMPL before use.
            fragmentTransitionImpl = (FragmentTransitionBackend) FragmentTransitionPlatform.class.getDeclaredConstructor(null).newInstance(null);
        } catch (Exception unused) {
            fragmentTransitionImpl = null;
        }
        IMPL = fragmentTransitionImpl;
    }

    public static void callSharedElementTransition(final SharedElementHost fragmentOut, final SharedElementHost fragmentIn, final boolean isBack, final SharedElementMap namedViews, final boolean isStart) {
        EnterCallback enterCallback;
        // When going back, the entering host's callback is used; otherwise the outgoing host's
        // callback is used. With no callback the method does nothing.
        if (isBack) {
            enterCallback = fragmentIn.getEnterTransitionCallback();
        } else {
            enterCallback = fragmentOut.getEnterTransitionCallback();
        }
        if (enterCallback != null) {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            int count = namedViews.size;
            // Names and views are copied pairwise by index, so position i in both lists refers to
            // the same entry of namedViews.
            for (int index = 0; index < count; index++) {
                arrayList2.add((String) namedViews.keyAt(index));
                arrayList.add((View) namedViews.valueAt(index));
            }
            if (isStart) {
                enterCallback.onSharedElementStart(arrayList2, arrayList, null);
            } else {
                enterCallback.onSharedElementEnd(arrayList2, arrayList, null);
            }
        }
    }

    public static void setViewsVisibility(final int visibility, ArrayList array) {
        // Walks from the last index down to 0; an empty list does nothing.
        for (int index = array.size() - 1; index >= 0; index--) {
            ((View) array.get(index)).setVisibility(visibility);
        }
    }
}
