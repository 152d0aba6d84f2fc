package unnamed

import android.content.Context
import android.content.pm.PackageManager

/**
 * OneSignal's notification-open settings, read from the app manifest's meta-data: the default
 * open action ("DISABLE" keeps the app closed) and whether launch URLs are suppressed.
 */
object NotificationOpenPolicy {
    private fun metaData(context: Context) =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData

    fun getShouldOpenActivity(context: Context): Boolean =
        metaData(context)?.getString("com.onesignal.NotificationOpened.DEFAULT") != "DISABLE"

    fun getSuppressLaunchURL(context: Context): Boolean =
        metaData(context)?.getBoolean("com.onesignal.suppressLaunchURLs") ?: false
}
