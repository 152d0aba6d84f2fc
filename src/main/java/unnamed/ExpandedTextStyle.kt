package unnamed

import androidx.core.app.NotificationCompat

/**
 * androidx.core.app.NotificationCompat.BigTextStyle; `bigText = text` is bigText(text). The
 * constructor's int is the kind R8 gave the merged notification styles, 0 for big text.
 */
class ExpandedTextStyle(@Suppress("UNUSED_PARAMETER") kind: Int) : NotificationCompat.BigTextStyle() {

    var bigText: CharSequence? = null
        set(value) {
            field = value
            super.bigText(value)
        }
}
