package unnamed;

import android.app.Fragment;

/**
 * androidx.lifecycle's ReportFragment (the headless fragment that reports an activity's lifecycle
 * below API 29): c is the listener told of the activity's creation; k is a static R8 left in its
 * class, read to initialise it.
 */
public class ReportFragment extends Fragment {
    public static int k;
    public Object c;
}
