package unnamed

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import flix.gratis.tv.TvMainActivity

/**
 * Hilt's inject hook of the TV activity, run once its context is available: it builds the
 * activity's component (the activity has no injected fields, so that is the whole injection).
 */
class ContextListener(private val activity: TvMainActivity, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        if (!activity.injected) {
            activity.injected = true
            activity.generatedComponent()
        }
    }
}
