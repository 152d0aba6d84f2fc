/*
 * Works out where a tapped push notification should lead: either a URL carried in its payload or
 * the app itself. Both properties check NotificationOpenPolicy again on every read, so
 * shouldOpenApp is true only when opening is allowed and uri finds nothing.
 */
package unnamed

import android.content.Context
import android.net.Uri
import org.json.JSONObject

class FcmUriResolver(private val context: Context, private val fcmPayload: JSONObject) {

    val shouldOpenApp: Boolean
        get() = NotificationOpenPolicy.getShouldOpenActivity(context) && uri == null

    val uri: Uri?
        get() {
            if (!NotificationOpenPolicy.getShouldOpenActivity(context)) {
                return null
            }
            if (NotificationOpenPolicy.getSuppressLaunchURL(context)) {
                return null
            }
            // The payload's "custom" field is itself parsed as a JSON object; if that field is
            // absent, optString gives an empty string and this constructor throws JSONException.
            val custom = JSONObject(fcmPayload.optString("custom"))
            if (custom.has("u")) {
                val url = custom.optString("u")
                if (url != "") {
                    return Uri.parse(url.trim { it <= ' ' })
                }
            }
            return null
        }
}
