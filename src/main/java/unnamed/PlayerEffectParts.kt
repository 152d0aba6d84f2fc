package unnamed

import android.view.View
import android.view.Window
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import flix.gratis.data.models.SeriesInfo
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

typealias MutableCell = MutableState<Any?>
typealias NavigationController = NavController

/** The navigation back stack, oldest entry first. */
val NavController.backStack: List<NavBackStackEntry> get() = currentBackStack.value

/** The home hero's content as the featured play reads it; its poster is the cover ("subtitle"). */
data class FeaturedContent(val type: String, val id: Int, val title: String, val subtitle: String?)

val HomeUiState.content: FeaturedContent get() = featuredItem!!.let { FeaturedContent(it.type, it.id, it.name, it.poster) }

/** A featured item that is neither a movie nor a channel: its series page. */
fun Routes.contentDetail(id: Int): String = seriesDetail(id)

fun LogMessageBuilder.build(prefix: String, value: Any?, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

/** The home's featured movie: once available, the player from [watchProgress]; else [routeHolder] flags it unavailable. */
class MoviePlaybackTask(
    private val viewModel: HomeViewModel, private val contentId: Int, private val navController: NavController, private val title: String,
    private val coverUrl: String, private val watchProgress: Long, private val routeHolder: MutableCell, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.checkAvailability(contentId, "movie")) {
            navController.navigate(LiveRoutes.playerRoute("movie", contentId, title, coverUrl) + "&position=$watchProgress")
        } else {
            routeHolder.value = true
        }
    }
}

/** The home's featured channel: once available, the live player; else [routeHolder] flags it unavailable. */
class ChannelPlaybackTask(
    private val viewModel: HomeViewModel, private val contentId: Int, private val navController: NavController, private val title: String,
    private val coverUrl: String, private val routeHolder: MutableCell, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.checkAvailability(contentId, "channel")) {
            navController.navigate(LiveRoutes.playerRoute("live", contentId, title, coverUrl))
        } else {
            routeHolder.value = true
        }
    }
}

/**
 * The recording: FFmpeg copies [streamUrl] into a temporary file, RecordingInProgress while it runs,
 * until the stop cancels the session and saves the file, or the stream ends.
 */
class RecorderTask(private val recorder: StreamRecorder, private val streamUrl: String?, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (streamUrl == null) {
            recorder.status.value = RecordingError("Nenhum stream para gravar")
            return Unit
        }
        val file = File.createTempFile("gravacao_", ".mp4", recorder.context.cacheDir)
        recorder.tempFile = file
        recorder.streamName = recorder.recordingTitle
        val ended = CompletableDeferred<Unit>()
        val session = FFmpegKit.executeWithArgumentsAsync(arrayOf("-y", "-i", streamUrl, "-c", "copy", file.absolutePath)) { ended.complete(Unit) }
        recorder.currentSession = session
        recorder.status.value = RecordingInProgress(recorder.recordingTitle)
        while (!ended.isCompleted) {
            recorder.bytesRecorded = file.length()
            delay(250)
        }
        recorder.bytesRecorded = file.length()
        if (!recorder.stopRequested && !ReturnCode.isSuccess(session.returnCode)) {
            recorder.status.value = RecordingError("Falha na gravação: " + session.failStackTrace)
        }
        return Unit
    }
}

/** The player's stream stop: ends the stream session, even while the leaving player's scope is cancelled. */
class CastCoroutine(private val kind: Int, private val viewModel: CastPlayerViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = viewModel.uiState.value.sessionToken ?: return
        withContext(NonCancellable) { viewModel.playbackRepository.stopSession(token) }
    }
}

/** The series page's follow press: follows, or unfollows what is followed. */
class SeriesLoadTask(
    private val viewModel: SeriesDetailViewModel2, private val isFavorite: Boolean, private val series: SeriesInfo,
    completion: Continuation<*>?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.toggleFollow(isFavorite, series)
}

/* The player's full screen: the system bars hidden or shown through WindowInsetsControllerCompat. */

/** The view whose window insets are controlled. */
class InsetsView(val view: View)

/** The system bars' controller: x shows them, q hides them, w lets a swipe show them for a while. */
open class SystemBarsController(window: Window, insetsView: InsetsView) {
    private val controller = WindowInsetsControllerCompat(window, insetsView.view)

    fun x() = controller.show(WindowInsetsCompat.Type.systemBars())

    fun q() = controller.hide(WindowInsetsCompat.Type.systemBars())

    fun w() {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/** The controller per API level (WindowInsetsControllerCompat picks its own). */
fun systemBarsControllerApi35(window: Window, insetsView: InsetsView, flags: Int): SystemBarsController = SystemBarsController(window, insetsView)
fun systemBarsControllerApi30(window: Window, insetsView: InsetsView, flags: Int): SystemBarsController = SystemBarsController(window, insetsView)
fun systemBarsControllerApi26(window: Window, insetsView: InsetsView, flags: Int): SystemBarsController = SystemBarsController(window, insetsView)

object WindowDecor {
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) = WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}

/** The shorts interstitial's player callbacks: 23 (pause) marks the ad showing, 24 (resume) clears it. */
fun PlayerStateCallback(kind: Int, adShowing: ok2): () -> Unit = { adShowing.value = kind == 23 }
