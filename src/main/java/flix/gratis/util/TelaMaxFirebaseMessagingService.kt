/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into at most one system
 * notification, plus a local broadcast when a stream ends. onMessageReceived first drops payloads
 * that look like OneSignal's. It then checks a fixed chain of cases and returns after the first
 * match: type stream_terminated, epg_reminder, series_update, then an http(s) url, then
 * content_type with content_id, then a plain fallback. Every path that posts calls
 * ensureNotificationChannel first and uses the telamax_notifications channel, and the URL and
 * fallback paths share showNotification. onNewToken hands refreshed tokens to TokenRegistrar.
 */
package flix.gratis.util

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import flix.gratis.MainActivity
import flix.gratis.tv.R
import unnamed.ChannelFactory
import unnamed.ChannelHelper
import unnamed.ExpandedTextStyle
import unnamed.LogFormatter
import unnamed.NotificationBuilder
import unnamed.TokenRegistrar

/**
 * Serviço de Firebase Cloud Messaging para o TelaMax
 */
class TelaMaxFirebaseMessagingService : FirebaseMessagingService() {
    
    companion object {

        /**
         * Runs only on API 26 and later, where a notification must name a registered channel.
         * ChannelHelper.prepare runs before the channel is built, and the channel is configured
         * and given sound and badge settings before it is registered. It is called before each
         * notify, and registering an id that already exists does not reset importance or sound the
         * user has changed.
         */
        fun ensureNotificationChannel(notificationManager: NotificationManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelHelper.prepare()
                val channel = ChannelFactory.createChannel()
                ChannelFactory.configure(channel)
                ChannelHelper.applySound(channel)
                ChannelHelper.applyBadge(channel)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        
        Log.d("FCMService", "Message received from: ${remoteMessage.from}")
        
        val data = remoteMessage.data
        val notification = remoteMessage.notification
        
        Log.d("FCMService", "Notification data: $data")
        Log.d("FCMService", "Notification: title=${notification?.title}, body=${notification?.body}")
        

        val customField = data["custom"]
        // A non-blank custom field containing the text "i": is taken as a OneSignal payload and
        // left untouched; this is a plain substring test, not JSON parsing.
        if (customField != null && customField.isNotBlank() && customField.contains("\"i\":")) {
            Log.d("FCMService", "Ignoring OneSignal notification - will be handled by OneSignal SDK")
            return
        }

        val oneSignalFields = listOf("alert", "vis", "pri", "bicon", "google.product_id")
        // Second OneSignal filter: it needs one of these keys and also a custom key, so {alert,
        // custom} is dropped while {alert} alone continues to the cases below.
        if (oneSignalFields.any { data.containsKey(it) }) {
            if (data.containsKey("custom")) {
                Log.d("FCMService", "Ignoring OneSignal notification (detected by OneSignal fields)")
                return
            }
        }
        
        // Verificar se é uma notificação de stream encerrado
        val type = data["type"]
        // The reason is only logged; the broadcast carries just the token and message, using the
        // defaults above when those keys are missing.
        if (type == "stream_terminated") {
            Log.d("FCMService", "Stream terminated notification received")
            
            val streamToken = data["stream_token"] ?: ""
            val message = data["message"] ?: "Sua sessão foi encerrada pois você iniciou reprodução em outro dispositivo."
            val reason = data["reason"] ?: "Limite de streams atingido"
            
            Log.d("FCMService", "Stream terminated - Token: $streamToken, Reason: $reason")
            
            // Enviar broadcast local de stream encerrado
            val intent = Intent("flix.gratis.STREAM_TERMINATED").apply {
                putExtra("stream_token", streamToken)
                putExtra("message", message)
            }
            // LocalBroadcastManager delivers only to receivers registered inside this app's
            // process; with none registered the broadcast is simply dropped.
            val broadcaster = LocalBroadcastManager.getInstance(this)
            broadcaster.sendBroadcast(intent)
            
            // Mostrar notificação sobre o encerramento
            showNotification(
                title = "Sessão encerrada",
                body = message,
                url = null,
                uniqueId = null
            )
            
            // Returning here keeps a stream_terminated payload that also carries a url or content
            // fields from being handled again by the cases below.
            return
        }
        
        if (type == "epg_reminder") {
            Log.d("FCMService", "EPG reminder notification received")
            
            val channelId = data["channel_id"] ?: ""
            val channelName = data["channel_name"] ?: "Canal"
            val programTitle = data["program_title"] ?: "Programa"
            
            Log.d("FCMService", "EPG Reminder - Channel: $channelName, Program: $programTitle")

            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("open_channel", true)
                putExtra("channel_id", channelId)
                putExtra("channel_name", channelName)
            }
            
            // The channel id's hash is both the request code and the notification id. A later
            // reminder for the same channel therefore replaces the earlier notification and,
            // through FLAG_UPDATE_CURRENT, the extras of its PendingIntent. An empty id hashes to
            // 0, so all reminders without channel_id share one slot.
            val pendingIntent = PendingIntent.getActivity(
                this,
                channelId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(notificationManager)
            
            val notificationBuilder = NotificationBuilder(this, "telamax_notifications")
            notificationBuilder.notification.icon = R.drawable.ic_launcher_foreground
            notificationBuilder.contentTitle = NotificationBuilder.limitLength("📺 $programTitle")
            notificationBuilder.contentText = NotificationBuilder.limitLength("Começa agora no canal $channelName!")
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
            notificationBuilder.priority = Notification.PRIORITY_HIGH
            notificationBuilder.contentIntent = pendingIntent
            // The same PendingIntent serves the tap and the action button, so both open
            // MainActivity with identical extras.
            notificationBuilder.addAction(R.drawable.ic_launcher_foreground, "Assistir Agora", pendingIntent)
            val bigTextStyle = ExpandedTextStyle(0)
            // The expanded text always says five minutes, whatever the payload holds.
            bigTextStyle.bigText = NotificationBuilder.limitLength("$programTitle começa em 5 minutos no canal $channelName. Toque para assistir!")
            notificationBuilder.setStyle(bigTextStyle)
            val builtNotification = notificationBuilder.build()
            
            notificationManager.notify(channelId.hashCode(), builtNotification)
            return
        }
        
        // Verificar se é uma notificação de atualização de série
        if (type == "series_update") {
            Log.d("FCMService", "Series update notification received")
            
            val seriesId = data["series_id"] ?: ""
            val seriesName = data["series_name"] ?: "Série"
            // The default title is built from seriesName, so it also picks up the "Série" fallback
            // when series_name is absent.
            val title = data["title"] ?: "📺 $seriesName"
            val message = data["message"] ?: "Novos episódios disponíveis!"
            val notificationUuid = data["notification_uuid"] ?: ""
            
            Log.d("FCMService", "Series Update - Series: $seriesName, UUID: $notificationUuid")
            
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("open_series", true)
                putExtra("series_id", seriesId)
                putExtra("series_name", seriesName)
                putExtra("notification_type", "series_update")
                putExtra("notification_uuid", notificationUuid)
            }
            
            // The request code depends only on the series id, while the notification id also mixes
            // in the UUID. Two updates for one series with different UUIDs therefore show as two
            // notifications but share one PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces
            // with the newer ones.
            val pendingIntent = PendingIntent.getActivity(
                this,
                seriesId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(notificationManager)
            
            val notificationBuilder = NotificationBuilder(this, "telamax_notifications")
            notificationBuilder.notification.icon = R.drawable.ic_launcher_foreground
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(title)
            notificationBuilder.contentText = NotificationBuilder.limitLength(message)
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
            notificationBuilder.priority = Notification.PRIORITY_HIGH
            notificationBuilder.contentIntent = pendingIntent
            notificationBuilder.addAction(R.drawable.ic_launcher_foreground, "Assistir Agora", pendingIntent)
            val bigTextStyle = ExpandedTextStyle(0)
            bigTextStyle.bigText = NotificationBuilder.limitLength(message)
            notificationBuilder.setStyle(bigTextStyle)
            val builtNotification = notificationBuilder.build()
            
            notificationManager.notify(("$notificationUuid$seriesId").hashCode(), builtNotification)
            return
        }
        
        // Verificar se é uma notificação de URL
        val url = data["url"]
        if (!url.isNullOrBlank() && url != "null" && url.length > 10 && 
            (url.startsWith("http://") || url.startsWith("https://"))) {
            Log.d("FCMService", "Notification with URL - handling as URL notification: $url")
            
            // Data fields win over the notification block, and "TelaCine" is used only when
            // neither supplies a title.
            val title = data["title"] ?: notification?.title ?: "TelaCine"
            val message = data["message"] ?: notification?.body ?: ""
            val uniqueId = data["notification_unique_id"]
            
            showNotification(title, message, url, uniqueId)
            return
        }
        
        // Verificar se é uma notificação de conteúdo (movie/series)
        val contentType = data["content_type"]
        val contentId = data["content_id"]
        
        // Both fields must be non-empty. A content_type other than movie or series still posts a
        // notification, but its intent carries neither open flag and its button reads "Ver Série".
        if (!contentType.isNullOrEmpty() && !contentId.isNullOrEmpty()) {
            Log.d("FCMService", "Content notification received: $contentType #$contentId")
            
            val title = data["title"] ?: "📺 Nova recomendação"
            val message = data["message"] ?: "Confira este conteúdo!"
            val contentName = data["content_name"] ?: "Conteúdo"
            val uniqueId = data["notification_unique_id"] ?: ""
            
            Log.d("FCMService", "Content notification - Type: $contentType, ID: $contentId, Name: $contentName")
            
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                
                if (contentType == "movie") {
                    putExtra("open_movie", true)
                    putExtra("movie_id", contentId)
                    putExtra("movie_name", contentName)
                } else if (contentType == "series") {
                    putExtra("open_series", true)
                    putExtra("series_id", contentId)
                    putExtra("series_name", contentName)
                }
                
                putExtra("notification_type", "content_notification")
                // uniqueId defaults to "" above, so the extra is added only when the payload sent
                // a non-blank value.
                if (uniqueId.isNotBlank()) {
                    putExtra("notification_unique_id", uniqueId)
                }
            }
            
            val pendingIntent = PendingIntent.getActivity(
                this,
                contentId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            ensureNotificationChannel(notificationManager)
            
            val notificationBuilder = NotificationBuilder(this, "telamax_notifications")
            notificationBuilder.notification.icon = R.drawable.ic_launcher_foreground
            notificationBuilder.contentTitle = NotificationBuilder.limitLength(title)
            notificationBuilder.contentText = NotificationBuilder.limitLength(message)
            notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
            notificationBuilder.priority = Notification.PRIORITY_HIGH
            notificationBuilder.contentIntent = pendingIntent
            notificationBuilder.addAction(R.drawable.ic_launcher_foreground, if (contentType == "movie") "Ver Filme" else "Ver Série", pendingIntent)
            val bigTextStyle = ExpandedTextStyle(0)
            bigTextStyle.bigText = NotificationBuilder.limitLength(message)
            notificationBuilder.setStyle(bigTextStyle)
            val builtNotification = notificationBuilder.build()
            
            // The id combines uniqueId, type and content id, so a repeat with the same three
            // values replaces the earlier notification. The PendingIntent, keyed by contentId's
            // hash alone, is shared and updated as in the series case.
            notificationManager.notify(("$uniqueId$contentType$contentId").hashCode(), builtNotification)
            return
        }
        
        // Notificação normal do sistema
        var title = data["title"] ?: notification?.title ?: "TelaCine"
        var message = data["message"] ?: notification?.body ?: ""
        val uniqueId = data["notification_unique_id"]
        
        Log.d("FCMService", "========== NOTIFICATION DEBUG ==========")
        Log.d("FCMService", "All data keys: ${data.keys}")
        Log.d("FCMService", "Final values - Title: $title, Body: $message")
        Log.d("FCMService", "UniqueID: $uniqueId")
        Log.d("FCMService", "=========================================")
        
        // Se NÃO há URL, mostrar a notificação normalmente
        if ((title?.length ?: 0) > 0 || (message.length > 0)) {
            // The url is passed as null, so a tap opens MainActivity even when the payload had a
            // url that failed the check above.
            showNotification(title, message, null, uniqueId)
        }
    }
    
    /**
     * Mostrar notificação moderna no estilo sistema
     */
    private fun showNotification(title: String, body: String, url: String?, uniqueId: String?) {
        // Criar intent para abrir app ou URL
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        ensureNotificationChannel(notificationManager)
        
        Log.d("FCMService", "Creating notification with URL: '$url', UniqueID: $uniqueId")
        
        // Validar URL: não pode ser nula, vazia, ou a string "null"
        val cleanUrl = url?.trim()
        // The url is trimmed first, so a value padded with spaces can pass here; otherwise the
        // rules match the url check in onMessageReceived.
        val hasValidUrl = !cleanUrl.isNullOrBlank() && 
                         cleanUrl != "null" && 
                         cleanUrl.length > 10 && 
                         (cleanUrl.startsWith("http://") || cleanUrl.startsWith("https://"))
        
        Log.d("FCMService", "Clean URL: '$cleanUrl', Has valid URL: $hasValidUrl")
        
        // This is a var because a valid URL replaces the view intent with a chooser below.
        var intent = if (hasValidUrl) {
            // Se tem URL, abrir navegador
            Log.d("FCMService", "Creating browser intent for URL: $cleanUrl")
            Intent(Intent.ACTION_VIEW).apply {
                data = android.net.Uri.parse(cleanUrl)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            // Se não tem URL, abrir o app
            Log.d("FCMService", "Creating app intent (no URL)")
            Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }
        
        // Adicionar unique_id ao intent para rastreio
        uniqueId?.let {
            if (it.isNotBlank()) {
                intent.putExtra("notification_unique_id", it)
            }
        }
        
        if (hasValidUrl) {
            // The chooser lets the user pick the app that opens the link, and it needs
            // FLAG_ACTIVITY_NEW_TASK of its own because it starts from a notification, outside any
            // activity.
            val chooserIntent = Intent.createChooser(intent, "Abrir com")
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent = chooserIntent
        }
        
        // The request code is the current time cut to 32 bits, so it may be negative. It changes
        // every millisecond, so nearly every call gets its own PendingIntent instead of updating
        // an earlier one.
        val pendingIntent = PendingIntent.getActivity(
            this,
            System.currentTimeMillis().toInt(), // ID único para cada notificação
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // Criar notificação
        val notificationBuilder = NotificationBuilder(this, "telamax_notifications")
        notificationBuilder.notification.icon = R.drawable.ic_launcher_foreground
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(title)
        notificationBuilder.contentText = NotificationBuilder.limitLength(body)
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
        notificationBuilder.priority = Notification.PRIORITY_HIGH
        notificationBuilder.contentIntent = pendingIntent
        val bigTextStyle = ExpandedTextStyle(0)
        bigTextStyle.bigText = NotificationBuilder.limitLength(body)
        notificationBuilder.setStyle(bigTextStyle)
        val notification = notificationBuilder.build()
        
        // Mostrar notificação com ID único
        val notificationId = System.currentTimeMillis().toInt()
        LogFormatter.logWithId(notificationId, "Showing notification with ID: ", "FCMService")
        notificationManager.notify(notificationId, notification)
    }
    
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d("FCMService", "New FCM Token: $token")
        
        // Every refreshed token is passed on to TokenRegistrar.register, with this service as the
        // context.
        TokenRegistrar.register(this, token)
    }
}
