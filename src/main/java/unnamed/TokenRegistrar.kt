package unnamed

import android.content.Context
import android.util.Log
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.RegisterFcmTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers the device's FCM token with the backend (fcm.php?action=register), keyed by the
 * device id, and keeps it in telamax_prefs where account registration reads it.
 */
object TokenRegistrar {

    fun register(context: Context, token: String) {
        context.getSharedPreferences("telamax_prefs", Context.MODE_PRIVATE).edit()
            .putString("fcm_token", token).apply()
        val deviceId = DeviceIdProvider.getDeviceId(context)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiClient.apiService.registerFcmToken(RegisterFcmTokenRequest(token, deviceId))
                Log.d("TokenRegistrar", "FCM token registered: success=${response.success}")
            } catch (e: Exception) {
                Log.e("TokenRegistrar", "Error registering FCM token", e)
            }
        }
    }
}
