package unnamed

import android.content.Context

/** The navigation controller as NavRouteContent's screens receive it. */
open class ScreenNavController(context: Context) : AppNavController(context)
