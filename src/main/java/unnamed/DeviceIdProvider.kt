package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** This device's id (ANDROID_ID, or "unknown"), as the backend knows the device. */
object DeviceIdProvider {
    @JvmField
    val instance = this

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
}
