package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.RequiresApi

/**
 * The push service's notification channel, "telamax_notifications". Its notifications are
 * PRIORITY_HIGH, so the channel is IMPORTANCE_HIGH (the channel decides from Android O on).
 */
@RequiresApi(26)
object ChannelFactory {
    fun createChannel(): NotificationChannel =
        NotificationChannel("telamax_notifications", "TelaMax", NotificationManager.IMPORTANCE_HIGH)

    fun configure(channel: NotificationChannel) {
        channel.description = "Notificações do TelaMax"
        channel.enableVibration(true)
    }
}
