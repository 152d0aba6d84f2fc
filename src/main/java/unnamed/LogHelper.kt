package unnamed

import android.util.Log

/** Log calls with a message made of a prefix and a value, as the app's callers make them. */
object LogHelper {
    @JvmStatic
    fun logError(prefix: String, value: String?, tag: String) {
        Log.e(tag, prefix + value)
    }

    @JvmStatic
    fun error(prefix: String, value: String?, tag: String) = logError(prefix, value, tag)

    @JvmStatic
    fun logWithCode(code: Int, prefix: String, tag: String) {
        Log.e(tag, prefix + code)
    }
}
