package unnamed

import android.content.Context
import androidx.core.content.ContextCompat

/** Permission checks as the app's callers make them (POST_NOTIFICATIONS before notifying). */
object Permissions {
    @JvmStatic
    fun check(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
