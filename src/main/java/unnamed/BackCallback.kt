package unnamed

import androidx.activity.OnBackPressedCallback
import flix.gratis.tv.TvMainActivity

/** The TV activity's back callback; added disabled, it hands Back on to the dispatcher when enabled. */
class BackCallback(private val kind: Int, private val activity: TvMainActivity, enabled: Boolean) :
    OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
