package unnamed

import android.content.Context

/** The navigation controller as NavRouteContent's screens receive it. */
open class vm2(context: Context) : cm2(context)
