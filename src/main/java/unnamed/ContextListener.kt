package unnamed

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import flix.gratis.tv.TvMainActivity

/** Runs the TV activity's one-time injection when its context becomes available (it injects no fields). */
class ContextListener(private val activity: TvMainActivity, private val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        activity.injected = true
    }
}
