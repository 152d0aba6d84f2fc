package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import flix.gratis.data.api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The TV pairing's states; PairingIdle before a code is sent. */
sealed class PairingState
object PairingIdle : PairingState()
object PairingLoading : PairingState()
data class PairingSuccess(val username: String, val token: String) : PairingState()
data class PairingPlanRequired(val message: String) : PairingState()
data class PairingLimitReached(val message: String) : PairingState()
data class PairingError(val message: String) : PairingState()

/** The scope the pairing coroutine runs in. */

/** Sets a state holder's value, as the pairing coroutine publishes its states. */
fun <T> MutableStateFlow<T>.publish(value: T) {
    this.value = value
}

/**
 * The TV pairing (a @HiltViewModel): the code the phone app shows is sent (tv.php?action=pair, in
 * TvPairingCoroutine, once CodeEntryViewModel holds six digits) and keeps the TV's token, user and demo credentials in "tv_auth".
 */
class TvPairingViewModel(context: Context, val api: ApiService) : ViewModel() {
    val appContext: Context = context.applicationContext
    val prefs: SharedPreferences = appContext.getSharedPreferences("tv_auth", Context.MODE_PRIVATE)
    val repository: ApiService = api
    val pairingState = MutableStateFlow<PairingState>(PairingIdle)
    val mobilePlayStoreUrl = MutableStateFlow("")

    companion object {
        @JvmStatic
        fun pairingStateOf(viewModel: TvPairingViewModel) = viewModel.pairingState
    }
}
