package unnamed

import android.content.Context

/** The user's preferences kept on the device (shared preferences "user_prefs"). */
class FavoritesStore(context: Context) {
    val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
}
