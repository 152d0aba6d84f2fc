package unnamed

import android.util.Log

/** Log calls with a message made of a prefix and a value, as the app's callers make them. */
object LogFormatter {
    @JvmStatic
    fun logWithId(id: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + id)
    }

    @JvmStatic
    fun logConcat(prefix: String, value: Any?, tag: String) {
        Log.d(tag, prefix + value)
    }

    @JvmStatic
    fun logWithValue(prefix: String, value: Any?, tag: String) = logConcat(prefix, value, tag)
}
