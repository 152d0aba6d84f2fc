/*
 * Runs the phone player screen. castPlayerViewModel builds the view model from repositories that
 * share one API service and one AuthRepository. In playerScreen, the view model state and the Cast
 * state are copied into cells that the remembered handlers read. A LaunchedEffect keyed on the
 * content sets it up, waits for loading to end, and runs the ad gate when there is no stream URL.
 * It then starts the stream and sets started, which triggers a second effect that attaches the
 * listener and plays. On dispose, the screen saves progress, stops the stream on the IO
 * dispatcher, releases the player, and restores orientation and the system bars.
 */
@file:JvmName("PlayerScreens")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlin.math.roundToInt
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.common.Player
import flix.gratis.data.api.ApiClient
import flix.gratis.data.repository.AdValidationRepository
import flix.gratis.data.watchprogress.WatchProgressManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The phone player's view model with the app's repositories. */
fun castPlayerViewModel(context: Context): CastPlayerViewModel {
    // The same API service backs the auth, playback and ad-validation repositories.
    val api = ApiClient.apiService
    // This single AuthRepository is passed to both PlaybackRepository and AdValidationRepository.
    val auth = AuthRepository(api, context)
    val playback = PlaybackRepository(api, auth)
    // CastController gets the same PlaybackRepository as the view model. UserRepository and
    // PreferencesRepository take no arguments and hold no members.
    return CastPlayerViewModel(
        playback, UserRepository(), CastController(context, playback), PreferencesRepository(),
        WatchProgressManager(context), AdValidationRepository(api, auth, context)
    )
}

/** The player's content type from the route's ("movie" and "episode" are the backend's "vod" and "series"). */
private fun playerContentType(type: String): String = when (type) {
    "movie" -> "vod"
    "episode" -> "series"
    else -> type
}


/**
 * Minutes do not wrap at an hour. For example, 125_000 ms gives 2 min and 125 % 60 = 5 s, so
 * "02:05". 3_725_000 ms gives "62:05".
 */
private fun timeText(ms: Long): String = "%02d:%02d".format(ms / 60_000, ms / 1000 % 60)

/** Every 250 ms, once the player knows its duration, hands on "position / duration" (phone and TV players). */
internal suspend fun followClock(player: androidx.compose.runtime.State<Any?>, show: (String) -> Unit) {
    // Never returns on its own. It ends only when the calling coroutine is cancelled, which delay
    // observes.
    while (true) {
        // The cell must hold a Media3 Player, or this cast throws.
        val exo = player.value as Player
        // A duration that is unknown (Media3 reports it as negative) or zero shows nothing, so the
        // clock keeps its placeholder.
        if (exo.duration > 0) show("${timeText(exo.currentPosition)} / ${timeText(exo.duration)}")
        delay(250)
    }
}

/**
 * The phone player (CastPlayerViewModel): a stream the backend refuses without an ad goes through
 * the ad gate (ad token, watch start, the ad's time, validation for a stream token), then
 * PlayerStreamStartCoroutine opens the stream and its session and the player plays it from
 * [initialPosition]; on leaving, the progress is saved (an episode's under its [episodeNumber]) and
 * the stream session ended.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun playerScreen(host: ScreenNavController, type: String, id: Int, title: String, poster: String, seriesId: Int?, seriesName: String?, seasonNumber: Int?, episodeNumber: Int?, initialPosition: Long, modifier: Modifier?) {
    val context = LocalContext.current
    // The factory gets the application context, so the view model never keeps the activity alive.
    val viewModel: CastPlayerViewModel = viewModel(factory = viewModelFactory { initializer { castPlayerViewModel(context.applicationContext) } })
    val state by viewModel.uiState.collectAsState()
    val contentType = playerContentType(type)
    val scope = rememberCoroutineScope()
    // Created once per composition and released in onDispose, so it must not be used after the
    // screen leaves.
    val player = remember { mutableStateOf<Any?>(PlayerFactory.create(context, false)) }
    val loading = remember { mutableStateOf<Any?>(true) }
    val error = remember { mutableStateOf<Any?>(null) }
    val playing = remember { mutableStateOf<Any?>(false) }
    val duration = remember { PlaybackPosition() }
    // The player's listener; its software-decoding fallback is the phone's own.
    val listener = remember {
        // The loading, error and playing cells and the duration filled through this listener drive
        // the status text and the save on dispose.
        TvPlayerListener(type, player, duration, loading, error, playing, mutableStateOf(emptyMap<Int, Any>()), mutableStateOf(false),
            scope, mutableStateOf(false), mutableStateOf(false), context).also { it.fallbackVariant = 0 }
    }
    // Stays false until the stream start returns. It gates the playback effect and the play, seek,
    // lock and record buttons.
    var started by remember { mutableStateOf(false) }
    val adSecondsLeft = remember { CounterState() }
    val showChannels = remember { mutableStateOf<Any?>(false) }
    var clock by remember { mutableStateOf("--:-- / --:--") }
    // The player's and the Cast session's states as cells, for the handlers (PlayerEffectLambda) and the orientation effect.
    val castState by viewModel.castStateFlow.collectAsState()
    // The cells start with the first values. Remembered handlers read them, so they never see a
    // stale captured state.
    val playerCell = remember { mutableStateOf<Any?>(state) }
    val castCell = remember { mutableStateOf<Any?>(castState) }
    // Runs after every successful composition, so the cells always hold the latest player and Cast
    // states.
    SideEffect {
        playerCell.value = state
        castCell.value = castState
    }
    val activity = context as? Activity
    // The effect restarts whenever the Cast connection or the VIP flag changes.
    LaunchedEffect(castState.isConnected, state.isVipUser, block = ScreenLaunchedEffect(activity, castCell, playerCell, null, 0) as Any as suspend CoroutineScope.() -> Unit)
    val navigatingBack = remember { mutableStateOf<Any?>(false) }
    // Rebuilt only when the view model or host changes. navigatingBack is the same cell the
    // playback effect receives.
    BackHandler(onBack = remember(viewModel, host) { PlayerEffectLambda(viewModel, host, castCell, navigatingBack, player) })
    // The paid-only controls: the screen lock and the live recording; others get the upgrade prompt.
    val locked = remember { mutableStateOf<Any?>(false) }
    val lockedNotice = remember { mutableStateOf<Any?>(false) }
    val upgradeTitle = remember { mutableStateOf<Any?>("") }
    val showUpgrade = remember { mutableStateOf<Any?>(false) }
    // Reads playerCell, so the lock sees the current VIP state without being rebuilt.
    val lock = remember { PlayerEffectLambda(playerCell, locked, lockedNotice, upgradeTitle, showUpgrade) }
    val recorder = remember { StreamRecorder(context.applicationContext) }
    val recording by recorder.state.collectAsState()
    val recordName = state.currentChannelName ?: title
    // Keyed on the name, so switching to a channel with another name gives the recorder handler
    // the new title.
    val record = remember(recordName) { PlayerEffectLambda(recorder, recordName, playerCell, upgradeTitle, showUpgrade, 2) }
    val outcome = remember { mutableStateOf<Any?>(null) }
    val savedPath = remember { mutableStateOf<String?>(null) }
    val showSaved = remember { mutableStateOf(false) }
    // Each recording state change is copied into outcome. The savedPath and showSaved passed here
    // are what the saved-recording notice reads.
    LaunchedEffect(recording) {
        outcome.value = recording
        ShortsEffectLambda(1, context, recorder, outcome, savedPath, showSaved).run()
    }
    // The aspect-ratio menu: a choice applies it to the video and closes the menu.
    val aspectOptions = remember { listOf(AspectRatioOption("Original", null), AspectRatioOption("16:9", 16f / 9f), AspectRatioOption("4:3", 4f / 3f), AspectRatioOption("21:9", 21f / 9f)) }
    val showAspectMenu = remember { mutableStateOf<Any?>(false) }
    val aspectIndex = remember { mutableStateOf<Any?>(0) }
    // Starts at Original, whose ratio is null, so the video first fills the screen in fit mode.
    var aspect by remember { mutableStateOf(aspectOptions[0]) }
    // The setter replaces aspect, which recomposes the AndroidView with the new modifier and
    // resize mode.
    val onAspect = remember { DispatchLambda({ option: Any? -> aspect = option as AspectRatioOption }, showAspectMenu, 18) }
    // The volume's quick controls: a level hides them and goes on to the player.
    val showVolume = remember { mutableStateOf<Any?>(false) }
    // volumeLevel is the pending level edited by Vol -/+. volume is the applied level shown on the
    // button. For example, three presses from 1.0 give about 0.7, shown as 70%.
    val volumeLevel = remember { mutableFloatStateOf(1f) }
    var volume by remember { mutableFloatStateOf(1f) }
    // Writes the level to both the displayed state and the player, so the button and the audio
    // agree.
    val applyVolume = remember { { level: Any? -> volume = level as Float; (player.value as Player).volume = volume } }
    // The timer: hours and minutes, whose total in minutes is set with
    // its wall-clock deadline; at the deadline the player pauses and the timer is cleared.
    val showTimer = remember { mutableStateOf<Any?>(false) }
    val timerHours = remember { mutableIntStateOf(0) }
    val timerMinutes = remember { mutableIntStateOf(0) }
    // Holds the set total in minutes, which the Timer button shows. setTimer(0) resets it.
    val timerSet = remember { mutableIntStateOf(0) }
    val timerDeadline = remember { PlaybackPosition() }
    val setTimer = remember { MediaListLambda(first = timerSet, third = timerDeadline, second = showTimer, kind = 4) }
    // Read during composition, so setting a new deadline changes the key and cancels the earlier
    // wait.
    val deadline = timerDeadline.savedPosition()
    LaunchedEffect(deadline) {
        // Zero or less means no timer, so nothing waits.
        if (deadline <= 0L) return@LaunchedEffect
        // A deadline already past gives a non-positive delay, which returns at once and pauses
        // immediately.
        delay(deadline - System.currentTimeMillis())
        (player.value as Player).pause()
        setTimer(0)
    }
    val castPosition = remember { PlaybackPosition() }
    // Where the stream starts.
    val startPosition = remember { PlaybackPosition(initialPosition) }
    // Set when the stream flow has ended refused (ad validation failed): its error is shown then, or once started.
    var refused by remember { mutableStateOf(false) }
    // Keyed on type and id, so new content cancels the running flow and starts it again.
    LaunchedEffect(type, id) {
        viewModel.setContent(id, contentType, title, poster)
        if (contentType == "series" && seriesId != null && episodeNumber != null) {
            // Only episodes with both a series id and an episode number carry series info. The
            // season defaults to 1 and the name to the title.
            viewModel.setSeriesInfo(seriesId, seasonNumber ?: 1, seriesName ?: title, poster, episodeNumber)
        }
        // Suspends until the view model publishes a state with isLoading false.
        viewModel.uiState.first { !it.isLoading }
        // Refused without an ad: the ad gate, unless the backend gives no ad token.
        if (viewModel.uiState.value.streamUrl == null && viewModel.requestAdToken(id, contentType)) {
            viewModel.startAdSession()
            // The ad's slot: its minimum time, counted down; the ad SDK's stand-in fills none.
            ContentLoaderCoroutine(6, viewModel.uiState.value.adMinWatchSeconds, adSecondsLeft).run()
            // A failed validation leaves started false, so the controls stay disabled and refused
            // lets the error show.
            if (!viewModel.validateAdWatch(true)) {
                refused = true
                return@LaunchedEffect
            }
        }
        // Runs in this effect's scope, so started is set only after the stream start has returned.
        PlayerStreamStartCoroutine(viewModel, contentType, "", id, title).invoke(this)
        started = true
    }
    // The stream into the player (not while leaving or casting), from the start position.
    LaunchedEffect(started, state.streamUrl) {
        // Also re-runs when streamUrl changes, such as after a channel switch, but waits while
        // loading.
        if (!started || state.isLoading) return@LaunchedEffect
        val exo = player.value as Player
        // Removing the listener first keeps it registered only once across re-runs.
        exo.removeListener(listener)
        exo.addListener(listener)
        ShortsEffectLambda(2, playerCell, navigatingBack, castCell, player, startPosition).run()
        // Playback starts only after the start-position handling above.
        exo.playWhenReady = true
    }
    // Keyed on Unit, so the clock runs for the whole life of the screen.
    LaunchedEffect(Unit) { followClock(player) { clock = it } }
    DisposableEffect(Unit) {
        onDispose {
            val exo = player.value as Player
            // The position and duration are read before release, which would make them unusable.
            val at = exo.currentPosition
            // Falls back to the duration saved through the listener when the player reports none.
            val length = exo.duration.takeIf { it > 0 } ?: duration.savedPosition()
            // Progress is saved only when both the position and the length are positive.
            if (at > 0 && length > 0) viewModel.saveProgress(at, length)
            // "vod" and any other unmatched type count as MOVIE.
            val streamType = when (contentType) { "live" -> StreamType.LIVE; "series" -> StreamType.SERIES; else -> StreamType.MOVIE }
            // After a channel switch, the current channel is stopped rather than the one from the
            // route.
            val channelId = viewModel.uiState.value.currentChannelId ?: id
            // A fresh IO scope is needed because the composition's scope is already cancelled
            // during dispose.
            CoroutineScope(Dispatchers.IO).launch { viewModel.playbackRepository.stopStream(streamType, channelId) }
            exo.removeListener(listener)
            exo.release()
            // Restores free rotation, lets the decor fit the system windows again, and shows the
            // system bars through x().
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity?.window?.let { WindowDecor.setDecorFitsSystemWindows(it, true); SystemBarsController(it, InsetsView(it.decorView)).x() }
        }
    }
    // Toggles playWhenReady, so it both pauses and resumes.
    val playPause = { (player.value as Player).run { playWhenReady = !playWhenReady } }
    Box((modifier ?: Modifier.fillMaxSize()).background(Color.Black), contentAlignment = Alignment.Center) {
        // The video: at the chosen ratio, filled; else the video's own, fitted.
        val ratio = aspect.ratio
        // The factory runs once. update runs on each recomposition and applies the chosen player
        // and resize mode.
        AndroidView(
            factory = { MediaListLambda(player.value, PlayerDisplaySettings(AspectRatioFrameLayout.RESIZE_MODE_FIT), playPause, 10).invoke(it) as PlayerView },
            modifier = if (ratio != null) Modifier.fillMaxWidth().aspectRatio(ratio) else Modifier.fillMaxSize(),
            update = {
                it.player = player.value as Player
                it.resizeMode = if (ratio != null) AspectRatioFrameLayout.RESIZE_MODE_FILL else AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        )
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(state.currentChannelName ?: title, color = Color.White)
            // A refusal that the ad gate then lifts is no error: shown only once the flow has ended.
            val message = (state.error ?: error.value as String?).takeIf { started || refused }
            // The first match wins, so an ad countdown hides an error, and an error hides the
            // loading text.
            val status = when {
                adSecondsLeft.get() > 0 -> "Anúncio: ${adSecondsLeft.get()}s"
                message != null -> message
                !started || loading.value == true -> "Carregando..."
                playing.value == true -> "Reproduzindo"
                else -> "Pausado"
            }
            Text(status, color = if (message != null) Color.Red else Color.White, modifier = Modifier.padding(8.dp))
            // The same nodes in every state (empty texts show nothing), only their contents change.
            Text(clock, color = Color.Gray)
            if (locked.value == true) {
                if (lockedNotice.value == true) Text("Tela bloqueada", color = Color.White)
                TextButton({ locked.value = false; lockedNotice.value = false }) { Text("Desbloquear", color = Color.White) }
            } else FlowRow(horizontalArrangement = Arrangement.Center) {
                // Disabled until started, so seeking never reaches a player without a stream.
                TextButton({ StateUpdateAction(25, player).invoke() }, enabled = started) { Text("-10s", color = Color.White) }
                TextButton(playPause, enabled = started) {
                    Text(if (playing.value == true) "Pausar" else "Reproduzir", color = Color.White)
                }
                TextButton({ StateUpdateAction(26, player).invoke() }, enabled = started) { Text("+10s", color = Color.White) }
                TextButton({ StateUpdateAction(24, showVolume).invoke() }) { Text("Volume ${(volume * 100).roundToInt()}%", color = Color.White) }
                TextButton({ StateUpdateAction(24, showTimer).invoke() }) {
                    Text(if (timerSet.intValue > 0) "Timer ${timerSet.intValue} min" else "Timer", color = Color.White)
                }
                TextButton({ StateUpdateAction(22, showAspectMenu).invoke() }) { Text("Proporção ${aspect.label}", color = Color.White) }
                // The Cast device picker (in a fragment activity), or the disconnect of a session.
                TextButton(if (castState.isConnected) ActionLambda(viewModel, castPosition, 9) else ActionLambda(activity as? FragmentActivity, context, 10)) {
                    Text(if (castState.isConnected) "Desconectar ${castState.deviceName}" else "Transmitir", color = Color.White)
                }
                // The channel list is for VIP users (loadEpisodesIfNeeded's check).
                TextButton({
                    StateUpdateAction(24, showChannels).invoke()
                    // The list is toggled first, so a load is considered only when opening. An
                    // unknown current channel (indexOfFirst gives -1) is passed as position 0.
                    loadEpisodesIfNeeded(viewModel, viewModel.uiState, showChannels.value == true, state.channels.indexOfFirst { it.id == state.currentChannelId }.coerceAtLeast(0))
                }, enabled = contentType == "live" && state.isVipUser) { Text(if (contentType == "live") "Canais" else "", color = Color.White) }
                // The lock handler itself decides between locking and the upgrade prompt, from
                // playerCell.
                TextButton(lock, enabled = started) { Text("Bloquear", color = Color.White) }
                // Recording is offered for live streams only. The label follows the recorder's
                // state.
                if (contentType == "live") TextButton(record, enabled = started) {
                    Text(when (recording) {
                        is RecordingInProgress -> "Parar gravação"
                        RecordingStatus.STARTING -> "Iniciando gravação..."
                        RecordingStatus.STOPPING -> "Salvando gravação..."
                        else -> "Gravar"
                    }, color = Color.White)
                }
            }
            if (showVolume.value == true) Row(verticalAlignment = Alignment.CenterVertically) {
                // Each step is 0.1, clamped to 0..1. Nothing reaches the player until the level is
                // applied.
                TextButton({ volumeLevel.floatValue = (volumeLevel.floatValue - 0.1f).coerceAtLeast(0f) }) { Text("Vol -", color = Color.White) }
                Text("${(volumeLevel.floatValue * 100).roundToInt()}%", color = Color.White)
                TextButton({ volumeLevel.floatValue = (volumeLevel.floatValue + 0.1f).coerceAtMost(1f) }) { Text("Vol +", color = Color.White) }
                TextButton({ UiActionLambda(applyVolume, showVolume, volumeLevel).invoke() }) { Text("Aplicar volume", color = Color.White) }
            }
            if (showTimer.value == true) Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton({ timerHours.intValue = (timerHours.intValue - 1).coerceAtLeast(0) }) { Text("Horas -", color = Color.White) }
                TextButton({ timerHours.intValue++ }) { Text("Horas +", color = Color.White) }
                Text("%02d:%02d".format(timerHours.intValue, timerMinutes.intValue), color = Color.White)
                // Adding 59 modulo 60 steps down with wrap-around, so 0 becomes 59.
                TextButton({ timerMinutes.intValue = (timerMinutes.intValue + 59) % 60 }) { Text("Min -", color = Color.White) }
                TextButton({ timerMinutes.intValue = (timerMinutes.intValue + 1) % 60 }) { Text("Min +", color = Color.White) }
                // Hands the chosen hours and minutes to setTimer, which sets the total and the
                // deadline.
                TextButton({ UiActionLambda(setTimer, timerHours, timerMinutes, 4).invoke() }) { Text("Iniciar timer", color = Color.White) }
            }
            if (showAspectMenu.value == true) Row {
                // The tapped index is stored first, so the handler resolves it against
                // aspectOptions.
                aspectOptions.forEachIndexed { index, option ->
                    TextButton({ aspectIndex.value = index; UiActionLambda(aspectIndex, aspectOptions, onAspect, 9).invoke() }) { Text(option.label, color = Color.White) }
                }
                TextButton({ StateUpdateAction(23, showAspectMenu).invoke() }) { Text("Fechar", color = Color.White) }
            }
            if (showUpgrade.value == true) {
                // Dismissing hides the prompt. The second action also opens the plans route.
                GatePanel("${upgradeTitle.value} é um recurso VIP", plansLabel, { showUpgrade.value = false }) { showUpgrade.value = false; host.navigate("plans") }
            }
            if (showSaved.value) {
                Text("Gravação salva em ${savedPath.value}", color = Color.White)
                TextButton(ActionLambda(recorder, showSaved, 8)) { Text("OK", color = Color.White) }
            }
        }
        // The channel list, by category; a channel's tap switches to it.
        if (showChannels.value == true) {
            // Remembered inside the branch, so it is created when the list opens and dropped when
            // it closes.
            val switchChannel = remember { MediaListLambda(player, viewModel, showChannels, 3) }
            Column(Modifier.align(Alignment.CenterStart).verticalScroll(rememberScrollState()).background(Color.DarkGray).padding(8.dp)) {
                // Categories appear in the map's iteration order, each followed by its channels.
                state.channelsByCategory.forEach { (category, channels) ->
                    Text(category, color = Color.LightGray, modifier = Modifier.padding(6.dp))
                    channels.forEach { channel ->
                        Text(channel.name, color = Color.White, modifier = Modifier.padding(6.dp).clickable { switchChannel(channel) })
                    }
                }
            }
        }
    }
}
