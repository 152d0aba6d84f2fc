package unnamed

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import flix.gratis.data.models.TrailerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * ShortsEffectLambda branch 0, the shorts screen's start: the feed's model loads the selected
 * filter's first page (LoadTrailersAction) and, once the config is read, sets up the interstitial
 * (DevicesLoaderContinuation kind 11).
 */
typealias TrailerRepository = ShortsViewModel

/** The shorts screen's selected filter (null: all types). */
typealias PlaybackHelper = MutableState<TrailerType?>

/** What the interstitial's set-up needs from the shorts screen: its activity and the ad-showing flag. */
class ScreenCallbacks(val activity: Activity?, val adShowing: MutableState<Boolean>)

/** Loads the first page of [filter]'s type, then calls [onLoaded]. */
class LoadTrailersAction(
    private val viewModel: TrailerRepository,
    private val filter: PlaybackHelper,
    private val onLoaded: Function0<*>,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadTrailers(filter.value)
        onLoaded()
    }
}

/**
 * Suspend bodies on a screen's model: kind 11 sets up the shorts interstitial (ScreenLaunchedEffect
 * variant 1) once the app config is loaded.
 */
class DevicesLoaderContinuation(
    private val receiver: Any?,
    private val argument: Any?,
    continuation: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            11 -> {
                val callbacks = argument as ScreenCallbacks
                val state = (receiver as ShortsViewModel).uiState.first { it.admobConfig != null }
                val setUp = ScreenLaunchedEffect(callbacks.activity, mutableStateOf<Any?>(state), callbacks.adShowing as ok2, null, 1)
                (setUp as Any as suspend CoroutineScope.() -> Unit)(scope)
            }
            // Kind 9 is ActionLambda's PIN login on LoginViewModel, joined with ActionLambda.
            else -> throw IllegalStateException("DevicesLoaderContinuation kind $kind")
        }
    }
}

typealias SaveResult = Any
typealias SaveSuccess = RecordingSaved
typealias SaveError = RecordingError

val RecordingSaved.result get() = path

/** No outcome yet: the recorder's state before one and after it is handled. */
val SaveIdle: Any? = null

val StreamRecorder.saveState get() = state
