package unnamed

import android.util.Log

/** Log calls with a message made of a prefix and a value, as the app's callers make them. */
object LogFormatter {
    @JvmStatic
    fun logWithId(id: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + id)
    }

    /** The Java icon getters: adds a path and gives the next path's brush, of the same colour. */
    @JvmStatic
    fun addPathAndNewBrush(builder: VectorIconBuilder, nodes: List<*>, fill: unnamed.composer.SolidBrush, color: Long): unnamed.composer.SolidBrush {
        VectorIconBuilder.addPath(builder, nodes, fill)
        return unnamed.composer.SolidBrush(color)
    }

    /** The Java groups' text size argument: the gap before a label, here left to the style (TextUnit.Unspecified). */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun leadingSpace(modifier: androidx.compose.ui.Modifier, gap: Float): Long = 0L

    @JvmStatic
    fun logConcat(prefix: String, value: Any?, tag: String) {
        Log.d(tag, prefix + value)
    }

    @JvmStatic
    fun logWithValue(prefix: String, value: Any?, tag: String) = logConcat(prefix, value, tag)

    @JvmStatic
    fun logPair(prefix: String, value: Any?, tag: String) = logConcat(prefix, value, tag)

    /** The parts of a log message, joined. */
    @JvmStatic
    fun join(vararg parts: Any?): String = parts.joinToString("")
}
