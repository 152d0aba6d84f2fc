package unnamed

import android.os.Bundle
import androidx.navigation.NavBackStackEntry

/** A destination's back stack entry; [a] gives its arguments. */
class RouteEntry(val entry: NavBackStackEntry) {
    fun a(): Bundle? = entry.arguments
}
