package unnamed

import androidx.fragment.app.FragmentActivity

/** The activity base of the phone and TV activities: a fragment activity, as the Cast device picker (ActionLambda kind 10) shows its dialog on its fragment manager. */
open class BaseActivity : FragmentActivity()
