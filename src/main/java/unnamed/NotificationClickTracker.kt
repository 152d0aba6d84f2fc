/*
 * Sends one HTTP POST that reports a notification tap to the backend's notification_click.php
 * endpoint. The JSON body is built from the constructor's type and ids plus the device's Android
 * ID and a stored user id. The companion's trackClick builds a tracker and calls track straight
 * away. track blocks on OkHttp's synchronous execute with no dispatcher switch of its own, so it
 * runs on whatever thread the calling coroutine uses. Every failure is logged and swallowed, never
 * thrown to the caller.
 */
package unnamed

import android.content.Context
import android.provider.Settings
import android.util.Log
import flix.gratis.data.api.ApiClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class NotificationClickTracker(
    private val activity: Context,
    private val type: String,
    private val uniqueId: String?,
    private val notificationUuid: String?
) {
    suspend fun track() {
        val ctx: Context = activity

        try {
            // Get device ID
            val deviceId = try {
                // A null ANDROID_ID and a lookup failure both become "unknown", and that value is
                // also sent in the X-Device-Id header.
                Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
            } catch (e: Exception) {
                "unknown"
            }

            // Get user ID from shared preferences (optional)
            val userId = try {
                val prefs = ctx.getSharedPreferences("telamax_prefs", android.content.Context.MODE_PRIVATE)
                // The default of 0 together with takeIf turns a missing or non-positive id into
                // null. A value stored under another type makes getInt throw, which the catch also
                // maps to null, so user_id is then left out.
                prefs.getInt("user_id", 0).takeIf { it > 0 }
            } catch (e: Exception) {
                null
            }

            // Build request body
            val json = JSONObject().apply {
                put("type", type)
                put("device_id", deviceId)
                if (userId != null) put("user_id", userId)
                // Null or blank ids are omitted instead of being sent as empty strings.
                if (!uniqueId.isNullOrBlank()) put("unique_id", uniqueId)
                if (!notificationUuid.isNullOrBlank()) put("notification_uuid", notificationUuid)
            }

            Log.d("NotificationClickTracker", "Sending click tracking to ${ApiClient.baseUrl}notification_click.php: $json")

            val body = json.toString().toRequestBody(
                "application/json".toMediaType()
            )

            val request = Request.Builder()
                .url(ApiClient.baseUrl + "notification_click.php")
                .post(body)
                .header("X-Device-Id", deviceId)
                .header("Content-Type", "application/json")
                .build()

            val response = ApiClient.okHttpClient.newCall(request).execute()
            // use closes the response once the body has been read; the body can only be read once,
            // so it is kept in responseBody for both log lines.
            response.use {
                val responseBody = it.body?.string()
                Log.d("NotificationClickTracker", "Click tracking response: code=${it.code}, body=$responseBody")

                // A non-2xx status is only logged; there is no retry and no result for the caller.
                if (it.isSuccessful) {
                    Log.d("NotificationClickTracker", "Click tracked successfully: $responseBody")
                } else {
                    Log.e("NotificationClickTracker", "Failed to track click: ${it.code} - $responseBody")
                }
            }
        } catch (e: Exception) {
            Log.e("NotificationClickTracker", "Error tracking notification click", e)
        }
    }

    companion object {
        /** Reports a notification tap; an episode notification's uuid goes where a series' would. */
        suspend fun trackClick(
            context: Context,
            notificationType: String,
            uniqueId: String?,
            seriesNotificationUuid: String?,
            episodeUuid: String?
        ) = NotificationClickTracker(context, notificationType, uniqueId, seriesNotificationUuid ?: episodeUuid).track()
    }
}
