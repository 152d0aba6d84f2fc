/*
 * Both methods forward to LogHelper.logError, so each one logs at error level.
 */
package unnamed

object LogUtils {
    @JvmStatic
    fun logError(prefix: String, value: String?, tag: String) = LogHelper.logError(prefix, value, tag)

    @JvmStatic
    fun logMessage(prefix: String, value: String?, tag: String) = LogHelper.logError(prefix, value, tag)
}
