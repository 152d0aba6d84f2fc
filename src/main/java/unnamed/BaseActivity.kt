package unnamed

import androidx.activity.ComponentActivity

/** The activity base of the phone and TV activities. */
open class BaseActivity : ComponentActivity()
