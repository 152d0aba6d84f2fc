package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * androidx.core.app.NotificationCompat.Builder as the push service calls it: it writes the
 * builder's fields as properties, and each write here is the builder's public setter.
 */
class NotificationBuilder(context: Context, channelId: String) {

    private val builder = NotificationCompat.Builder(context, channelId)

    /** `notification.icon = id` is setSmallIcon(id). */
    val notification = SmallIcon()

    var contentTitle: CharSequence? = null
        set(value) {
            field = value
            builder.setContentTitle(value)
        }

    var contentText: CharSequence? = null
        set(value) {
            field = value
            builder.setContentText(value)
        }

    var priority: Int = NotificationCompat.PRIORITY_DEFAULT
        set(value) {
            field = value
            builder.setPriority(value)
        }

    var contentIntent: PendingIntent? = null
        set(value) {
            field = value
            builder.setContentIntent(value)
        }

    /** The one flag set this way is FLAG_AUTO_CANCEL, which is setAutoCancel. */
    fun setFlag(flag: Int, on: Boolean) {
        require(flag == Notification.FLAG_AUTO_CANCEL) { "Unsupported notification flag $flag" }
        builder.setAutoCancel(on)
    }

    fun addAction(icon: Int, title: CharSequence?, intent: PendingIntent?) {
        builder.addAction(icon, title, intent)
    }

    fun setStyle(style: NotificationCompat.Style?) {
        builder.setStyle(style)
    }

    fun build(): Notification = builder.build()

    inner class SmallIcon {
        var icon: Int = 0
            set(value) {
                field = value
                builder.setSmallIcon(value)
            }
    }

    companion object {
        /**
         * The builder's setters and BigTextStyle.bigText cut over-long text themselves, so the
         * text passes through unchanged here.
         */
        fun limitLength(text: CharSequence?): CharSequence? = text
    }
}
