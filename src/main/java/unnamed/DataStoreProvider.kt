package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences DataStore (session and account data of AuthRepository). */
object DataStoreProvider {
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_prefs")

    fun get(context: Context): DataStore<Preferences> = context.applicationContext.dataStore
}
