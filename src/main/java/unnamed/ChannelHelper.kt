package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.provider.Settings
import androidx.annotation.RequiresApi

/** The sound and badge settings of the push service's notification channel (ChannelFactory). */
@RequiresApi(26)
object ChannelHelper {
    /** The service calls this before making the channel; the public channel API needs nothing first. */
    fun prepare() {}

    fun applySound(channel: NotificationChannel) {
        channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
    }

    fun applyBadge(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }
}
