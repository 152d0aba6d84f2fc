package unnamed

import android.util.Log

/** Log calls with a message made of a prefix and a value, as the app's callers make them. */
object LogFormatter {
    @JvmStatic
    fun logWithId(id: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + id)
    }
}
