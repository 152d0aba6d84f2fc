/*
 * Packs the click and back handlers of several screens into one no-argument function object, whose
 * mode is set by the secondary constructor used and picks the branch that invoke runs. The five
 * untyped primary fields hold different objects in each mode, and each branch casts them back; in
 * mode 3, for example, the scope field holds the isNavigatingBack cell. Each branch either writes
 * MutableCell flags or values, launches a coroutine task, or calls the navigation controller
 * directly. Login and paid-user checks run here first, so recording, screen-lock flags and the
 * series action start only after those checks pass.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.navigation.NavGraph
import kotlinx.coroutines.CoroutineScope
import android.util.Log
import androidx.media3.exoplayer.ExoPlayer
import kotlin.collections.reversed
import kotlin.text.Regex
import kotlin.text.trim

// Click and back handlers for several screens; the mode picks which one runs.
class PlayerEffectLambda private constructor(
    val mode: Int,
    val navController: Any?,
    val stateHolder: Any?,
    val valueState: MutableCell,
    val scope: Any?,
    val uiState: Any?,
) : () -> Unit {

    /**
     * Each branch casts the fields to the types its own constructor passed, so pairing a mode with
     * another constructor's arguments throws ClassCastException on the first cast.
     */
    override fun invoke() {
        when (mode) {
            // Mode 0 reads the home state when clicked, not when built, so it always acts on the
            // latest content.
            0 -> {
                val homeUiState = (stateHolder as State<Any?>).value as HomeUiState
                val content = homeUiState.content
                val type = content.type
                val id = content.id
                // A null subtitle is replaced with an empty string before it is passed as the
                // cover URL.
                val subtitle = content.subtitle
                // Only the exact types "movie" and "channel" start a playback task; any other
                // type, including an unknown one, navigates to the detail route for the id.
                when (type) {
                    "movie" -> CoroutineLauncher.launch(
                        scope as CoroutineScope,
                        null, null,
                        MoviePlaybackTask(
                            viewModel = uiState as HomeViewModel,
                            contentId = id,
                            navController = navController as NavigationController,
                            title = content.title,
                            coverUrl = subtitle ?: "",
                            watchProgress = 0L,
                            routeHolder = valueState,
                            completion = null,
                        ),
                        3,
                    )
                    "channel" -> CoroutineLauncher.launch(
                        scope as CoroutineScope,
                        null, null,
                        ChannelPlaybackTask(
                            viewModel = uiState as HomeViewModel,
                            contentId = id,
                            navController = navController as NavigationController,
                            title = content.title,
                            coverUrl = subtitle ?: "",
                            routeHolder = valueState,
                            completion = null,
                        ),
                        3,
                    )
                    else -> (navController as NavigationController).navigate(Routes.contentDetail(id))
                }
            }
            // Mode 1: valueState holds the player state, and the other four fields are the cells
            // built by the mode-1 constructor.
            1 -> {
                val playerUiState2 = valueState.value as PlayerUiState
                val firstState = navController as MutableCell
                val secondState = stateHolder as MutableCell
                val titleState = scope as MutableCell
                val upgradeState = uiState as MutableCell
                // Paid users get both flags set to true; other users get the paywall title and the
                // show-paywall flag instead, and the two flags stay unchanged.
                if (playerUiState2.isPaidUser) {
                    firstState.value = java.lang.Boolean.TRUE
                    secondState.value = java.lang.Boolean.TRUE
                } else {
                    titleState.value = "Bloqueio de Tela"
                    upgradeState.value = java.lang.Boolean.TRUE
                }
            }
            // Mode 2 toggles recording: if a recording is in progress it stops it, otherwise it
            // starts one; non-paid users only get the paywall.
            2 -> {
                val playerUiState = valueState.value as PlayerUiState
                val titleState = scope as MutableCell
                val recorderState = uiState as MutableCell
                if (playerUiState.isPaidUser) {
                    val recorder = navController as StreamRecorder
                    val recordingName = stateHolder as String
                    if (recorder.status.value is RecordingInProgress) {
                        if (recorder.status.value is RecordingInProgress) {
                            // The status is set to STOPPING and stopRequested is raised before the
                            // stop coroutine is launched, so the coroutine sees the request as
                            // soon as it runs.
                            recorder.status.updateState(null, RecordingStatus.STOPPING)
                            recorder.stopRequested = true
                            CoroutineLauncher.launch(
                                recorder.scope, null, null,
                                AppCoroutineBody(null, recorder, 21), 3,
                            )
                        }
                    } else {
                        // The stream URL is read again from the cell at click time.
                        val streamUrl = (valueState.value as PlayerUiState).streamUrl
                        if (recorder.status.value is RecordingInProgress) {
                            android.util.Log.w("StreamRecorder", "Já existe uma gravação em andamento")
                        } else {
                            // Strips every character that is not an ASCII letter, digit,
                            // whitespace or hyphen, then trims, e.g. "News: 24/7!" becomes "News
                            // 247".
                            val pattern = Regex("[^a-zA-Z0-9\\s-]")
                            var cleaned = pattern.replace(recordingName, "").trim()
                            recorder.recordingTitle = cleaned.toString()
                            // Counters and the stop flag are reset before the status moves to
                            // STARTING, so the new task does not start with values left over from
                            // an earlier recording.
                            recorder.bytesRecorded = 0L
                            recorder.stopRequested = false
                            val status = RecordingStatus.STARTING
                            recorder.status.updateState(null, status)
                            // The job is stored on the recorder so that it can be referred to
                            // later.
                            recorder.recordingJob = CoroutineLauncher.launch(
                                recorder.scope, null, null,
                                RecorderTask(recorder, streamUrl, null, 10), 3,
                            )
                        }
                    }
                } else {
                    titleState.value = "Gravação de TV"
                    recorderState.value = java.lang.Boolean.TRUE
                }
            }
            // Mode 3 is the player back handler. The isNavigatingBack cell, kept in the scope
            // field, guards against repeated back presses while one is being handled.
            3 -> {
                val castViewModel = stateHolder as CastPlayerViewModel
                val castStateCell = valueState
                val playerState = uiState as MutableCell
                val nav = navController as NavigationController
                Log.d("PlayerScreen", "BackHandler PRESSED - castConnected: ${(castStateCell.value as CastState).isConnected}, isNavigatingBack: ${(scope as MutableCell).value as Boolean}")
                if (!((scope as MutableCell).value as Boolean)) {
                    // The flag is set first, so a second press during the work below takes the
                    // IGNORED branch.
                    scope.value = java.lang.Boolean.TRUE
                    Log.d("PlayerScreen", "BackHandler - setting isNavigatingBack = true")
                    if ((castStateCell.value as CastState).isConnected) {
                        Log.d("PlayerScreen", "BackHandler - stopping casting")
                        // Casting is stopped only when the cast state reports a connection, while
                        // the stream-stopping coroutine below is launched in every case.
                        castViewModel.stopCasting()
                    }
                    Log.d("PlayerScreen", "BackHandler - stopping stream")
                    CoroutineLauncher.launch(
                        ViewModelExtensions.viewModelScope(castViewModel), null, null,
                        CastCoroutine(4, castViewModel, null), 3,
                    )
                    val position = (playerState.value as ExoPlayer).currentPosition
                    val duration = (playerState.value as ExoPlayer).duration
                    Log.d("PlayerScreen", LogMessageBuilder.build("BackHandler - saving progress: position=", position, ", duration=").append(duration).toString())
                    // ExoPlayer reports a negative duration while it is unknown, so progress is
                    // saved only when both duration and position are positive.
                    if (duration > 0 && position > 0) {
                        castViewModel.saveProgress(position, duration)
                        Log.d("PlayerScreen", "BackHandler - progress saved")
                    }
                    // Previous entry: skip the current one and any navigation graphs.
                    val backEntry = nav.backStack.reversed().drop(1)
                        .asSequence()
                        .firstOrNull { !(it.destination is NavGraph) }
                    // Example: a back stack of [graph, home, player] reversed and without its
                    // first entry is [home, graph], so the previous route is home's; it is only
                    // logged.
                    val backRoute = backEntry?.destination?.route
                    LogFormatter.logWithValue("BackHandler - navController.previousBackStackEntry: ", backRoute, "PlayerScreen")
                    val currentEntry = nav.backStack.lastOrNull()
                    val currentRoute = currentEntry?.destination?.route
                    Log.d("PlayerScreen", "BackHandler - navController.currentBackStackEntry: $currentRoute")
                    Log.d("PlayerScreen", "BackHandler - calling navController.popBackStack()")
                    // popBackStack returns false when nothing could be popped.
                    val success = nav.popBackStack()
                    Log.d("PlayerScreen", "BackHandler - popBackStack result: $success")
                    if (!success) {
                        Log.w("PlayerScreen", "BackHandler - popBackStack returned false, resetting isNavigatingBack")
                        // The guard is cleared only when the pop fails, so a later back press can
                        // try again; after a successful pop it stays set.
                        scope.value = java.lang.Boolean.FALSE
                    }
                } else {
                    Log.d("PlayerScreen", "BackHandler - IGNORED (already navigating)")
                }
            }
            else -> {
                // Every other mode, built with 4, runs the series detail action, and its checks
                // run in order: login, then paid status, then a loaded series.
                val loginState = stateHolder as State<Any?>
                val dialogLoginState = valueState
                val notPaidState = scope as MutableCell
                val paywallState = uiState as MutableCell
                if (!(loginState.value as LoginUiState).isLoggedIn) {
                    // A user who is not logged in gets the login dialog, and the paid check is
                    // skipped.
                    dialogLoginState.value = java.lang.Boolean.TRUE
                } else if (!(notPaidState.value as SeriesDetailUiState).isPaidUser) {
                    paywallState.value = java.lang.Boolean.TRUE
                } else {
                    val seriesViewModel = navController as SeriesDetailViewModel2
                    // The series and its favorite flag are read from the view model's current
                    // state, not from the cell.
                    val detailState = seriesViewModel.uiStateFlow.value as SeriesDetailUiState
                    val series = detailState.series
                    // With no series loaded, a logged-in paid user's click does nothing.
                    if (series != null) {
                        val isFavorite = (seriesViewModel.uiStateFlow.value as SeriesDetailUiState).isFavorite
                        CoroutineLauncher.launch(
                            ViewModelExtensions.viewModelScope(seriesViewModel), null, null,
                            SeriesLoadTask(seriesViewModel, isFavorite, series, null, 1), 3,
                        )
                    }
                }
            }
        }
    }

    // mode 0 — opens a movie, a channel or a content detail page
    constructor(
        scope: CoroutineScope, homeViewModel: HomeViewModel,
        stateCell: MutableCell, navController: NavigationController,
        stateHolder: State<Any?>,
    ) : this(0, navController, stateHolder, stateCell, scope, homeViewModel)

    // mode 1 — sets two flags for paid users, otherwise shows the paywall
    constructor(
        playerUiState: MutableCell, firstFlag: MutableCell,
        secondFlag: MutableCell, paywallTitle: MutableCell,
        showPaywall: MutableCell,
    ) : this(1, firstFlag, secondFlag, playerUiState, paywallTitle, showPaywall)

    // modes 2 and 4 — recording switch and series detail action
    constructor(
        first: Any?, second: Any?,
        stateCell: MutableCell, firstCell: MutableCell,
        secondCell: MutableCell, mode: Int,
    ) : this(mode, first, second, stateCell, firstCell, secondCell)

    // mode 3 — PlayerScreen BackHandler
    constructor(
        castPlayerViewModel: CastPlayerViewModel, navController: NavigationController,
        castState: MutableCell, isNavigatingBack: MutableCell, playerState: MutableCell,
    ) : this(3, navController, castPlayerViewModel, castState, isNavigatingBack, playerState)
}
