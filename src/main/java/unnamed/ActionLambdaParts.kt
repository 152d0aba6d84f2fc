package unnamed

import android.os.Bundle
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.media.MediaRouteSelector
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TvDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

typealias Coroutines = CoroutineLauncher

object ViewModels {
    @JvmStatic
    fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

/** Sets a flow's value, as the compiled code's updateState(expected, new) with no expected value. */
@Suppress("UNCHECKED_CAST")
fun <T> MutableStateFlow<T>.update(expected: Any?, value: Any?) {
    this.value = value as T
}

/** Kind 0: the downloads screen's model, whose repository is the downloads tracker. */

val DownloadsViewModel.repository get() = downloadTracker
val DownloadTracker.items get() = downloads
fun DownloadTracker.persist() = saveDownloads()

/** Kind 3: the featured banner of the home's state, and the routes it opens. */
val HomeUiState.featured get() = featuredItem

object NavRoutes {
    @JvmStatic
    fun navigatePrefixed(prefix: String, id: Int, navController: NavController, options: NavOptions?, mask: Int) =
        DetailNavigation.openWithId(prefix, id, navController, options, mask)
}

object RouteFormatter {
    @JvmStatic
    fun detailRoute(id: Int): String = Routes.seriesDetail(id)
}

/** Kinds 7 and 18: an int state reset, and its value handed on. */
fun MutableIntState.setPosition(value: Int) {
    intValue = value
}

fun MutableIntState.snapshot(): Int = intValue

/** Kind 12: the zoom's scale back to 1. */
fun MutableFloatState.setVolume(value: Float) {
    floatValue = value
}

/** Kind 8: the recorder's outcome back to none. */
val StreamRecorder.uiState get() = state

object RecordingIdle {
    @JvmField
    val INSTANCE: Any? = SaveIdle
}

/** Kind 10: the Cast device chooser's selector, from the bundle that holds its control categories. */
fun MediaRouteSelectorHolder(bundle: Bundle, categories: List<String>): MediaRouteSelector =
    MediaRouteSelector.fromBundle(bundle)!!

fun MediaRouteChooserDialogFragment.setSelector(selector: MediaRouteSelector) = setRouteSelector(selector)

/** Kind 1's body, a PIN login on LoginViewModel: no screen of the app asks for a PIN, so it has none. */
class DevicesLoaderContinuation(
    private val receiver: Any?,
    private val argument: Any?,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = throw IllegalStateException("DevicesLoaderContinuation kind $kind")
}

/** Kind 11: the session's logout; it runs to its end even when the restart clears the screen's model. */
class LogoutRoutine(
    private val viewModel: LoginViewModel,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(NonCancellable) { viewModel.logout() }
    }
}

/**
 * Kind 14: like or unlike a short, at once on screen, then as the server answers (back as it was if the call fails);
 * without a login, the dialog.
 */
class ShortsLikeRoutine(
    private val viewModel: ShortsViewModel,
    private val item: TrailerItem,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MultiActionSuspendLambda(viewModel, item)(scope)
    }
}

/** Kind 16: the login dialog closes as the login screen opens. */
fun ShortsViewModel.requireLogin() = dismissDialog()

/** Kind 19: the TV pairing model's bodies; 11 unpairs a TV. */
class MediaCommand(
    private val receiver: Any?,
    private val argument: Any?,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            11 -> (receiver as DeviceRepository).unpair(argument as TvDevice)
            else -> throw IllegalStateException("MediaCommand kind $kind")
        }
    }
}

/** Kind 20: a TV row of the pairing screen. */
class DeviceInfo(val device: TvDevice?)

/** The search screen's suggestion pick. */
fun interface SearchHandler {
    fun onSelected(suggestion: String)
}
