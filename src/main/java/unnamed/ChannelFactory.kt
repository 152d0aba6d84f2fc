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

    // The TV settings' icons (R8 put their getters here).
    @JvmStatic fun infoIcon(): VectorIcon = SettingsIcons.infoIcon()
    @JvmStatic fun backIcon(): VectorIcon = SettingsIcons.backIcon()
    @JvmStatic fun devicesIcon(): VectorIcon = SettingsIcons.devicesIcon()
}
