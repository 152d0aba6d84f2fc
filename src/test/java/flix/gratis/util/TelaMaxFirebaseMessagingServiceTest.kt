/*
 * Tests of TelaMaxFirebaseMessagingService. Each test builds and creates the service through
 * Robolectric, then feeds data-only messages straight to onMessageReceived through receive().
 * Results are read from the shadow NotificationManager, from the intent saved in each
 * notification's PendingIntent, from a local broadcast receiver, or from the backend's state for
 * onNewToken.
 */
package flix.gratis.util

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TelaMaxFirebaseMessagingServiceTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh service and an empty
     * notification list.
     */
    private val service = Robolectric.buildService(TelaMaxFirebaseMessagingService::class.java).create().get()
    private val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val notifications = shadowOf(manager)

    /**
     * The message carries only a data map and no notification payload, so every field the service
     * reads comes from these pairs.
     */
    private fun receive(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("telamax@fcm.googleapis.com").setData(mapOf(*data)).build())

    /**
     * savedIntent is the intent recorded in the notification's PendingIntent, which is the one a
     * tap would start.
     */
    private fun tapIntent(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    @Test
    fun seriesUpdateOpensThatSeriesFromItsChannel() {
        receive("type" to "series_update", "series_id" to "42", "series_name" to "Dark", "notification_uuid" to "u-1")

        // single() fails unless exactly one notification was posted. The channel it names must
        // also exist in the manager.
        val notification = notifications.allNotifications.single()
        assertEquals("telamax_notifications", notification.channelId)
        assertNotNull(manager.getNotificationChannel("telamax_notifications"))
        val tap = tapIntent(notification)
        assertEquals("flix.gratis.MainActivity", tap.component!!.className)
        assertTrue(tap.getBooleanExtra("open_series", false))
        assertEquals("42", tap.getStringExtra("series_id"))
        assertEquals("series_update", tap.getStringExtra("notification_type"))
        assertEquals("u-1", tap.getStringExtra("notification_uuid"))
    }

    @Test
    fun messageWithABadUrlOpensTheApp() {
        // This URL has no scheme. A tap still opens MainActivity and carries
        // notification_unique_id.
        receive("url" to "www.example.com/promo", "title" to "Promo", "message" to "Veja", "notification_unique_id" to "n-7")

        val tap = tapIntent(notifications.allNotifications.single())
        assertEquals("flix.gratis.MainActivity", tap.component!!.className)
        assertEquals("n-7", tap.getStringExtra("notification_unique_id"))
    }

    @Test
    fun streamTerminatedSendsItsLocalBroadcast() {
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(service).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }, IntentFilter("flix.gratis.STREAM_TERMINATED"))

        receive("type" to "stream_terminated", "stream_token" to "s-9")
        // LocalBroadcastManager delivers broadcasts through the main looper, so the receiver is
        // only called once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("s-9", received.single().getStringExtra("stream_token"))
        // The stream_terminated message also posts exactly one notification besides the broadcast.
        assertEquals(1, notifications.size())
    }

    @Test
    fun newTokenIsRegisteredWithFcmPhp() {
        TestBackend.url

        service.onNewToken("tok-1")

        val deadline = System.currentTimeMillis() + 10_000
        // The backend's fcm state is polled every 50 ms for up to 10 seconds, so the check does
        // not depend on registration having finished when onNewToken returns.
        while ("tok-1" !in TestBackend.admin("state", "name=fcm") && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(TestBackend.admin("state", "name=fcm").contains("\"fcm_token\": \"tok-1\""))
    }
}
