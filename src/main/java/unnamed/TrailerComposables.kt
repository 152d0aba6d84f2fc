/*
 * Builds a vertically paged feed of trailers in Jetpack Compose: ShortsScreen picks a loading,
 * error, empty or pager view from the view model's state, and each pager page is drawn by
 * TrailerDetail. TrailerDetail plays either a stored video through ExoPlayer (VideoPlayer) or a
 * YouTube video (YoutubeEmbed), and overlays a seekable ProgressBar and the TrailerCard info and
 * actions. Both players report loading, readiness, errors and progress as fractions back to
 * TrailerDetail, which holds them in local state. Each player also hands TrailerDetail a seek
 * function, and TrailerDetail passes it on to ProgressBar. Mute, the chosen filter and whether an
 * ad is showing are held once in ShortsScreen and passed to every page.
 */
package unnamed

import android.app.Activity
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.WindowManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Chip de ação com ícone + label (curtir, visualizações, compartilhar) */
@Composable
fun LabeledIconChip(
    icon: ImageVector,
    text: String,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    // Only the icon reflects the selected state, using PrimaryColor; the label stays white in both
    // cases.
    val tint = if (selected) PrimaryColor else Color.White
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label text also serves as the accessibility description, so a chip with empty text
        // has no spoken description.
        Icon(imageVector = icon, contentDescription = text, modifier = Modifier.size(28.dp), tint = tint)
        Spacer(Modifier.height(2.dp))
        Text(text = text, color = Color.White, fontSize = 10.sp)
    }
}

/** Botão de filtro com ícone */
@Composable
fun CircleIconButton(icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    // Background order matters: the rounded fill is drawn before clickable, so the ripple is not
    // clipped to the 6 dp corners.
    Box(
        modifier = Modifier
            .size(28.dp)
            .background(if (selected) PrimaryColor else Color.White.copy(alpha = 0.2f), RoundedCornerShape(6.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon's own name is used as the accessibility description.
        Icon(imageVector = icon, contentDescription = icon.name, modifier = Modifier.size(16.dp), tint = Color.White)
    }
}

/** Player de vídeo via ExoPlayer (Media3) */
@Composable
fun VideoPlayer(
    url: String,
    playWhenReady: Boolean,
    muted: Boolean,
    onLoadingChange: (Boolean) -> Unit,
    onError: (String) -> Unit,
    onReadyChange: (Boolean) -> Unit,
    onProgress: (Float) -> Unit,
    onSeekReady: ((Float) -> Unit) -> Unit,
    modifier: Modifier
) {
    // The remembered player is built with this first context and is never rebuilt for later
    // contexts.
    val context = LocalContext.current
    // No key is given, so one player lives for the whole time this composable stays in
    // composition. It is released only by the DisposableEffect below.
    val exoPlayer = remember {
        // Every HTTP request the player makes carries this user agent. Connect and read each time
        // out after 15 seconds, and such a timeout surfaces as a player error.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent("TelaMax-TV/TvAndroid")
            .setConnectTimeoutMs(15000)
            .setReadTimeoutMs(15000)
        // Routing media through DefaultMediaSourceFactory lets the configured HTTP factory serve
        // all loads for the URI set below.
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(httpDataSourceFactory))
            .build()
            .apply {
                // REPEAT_MODE_ONE loops the single item, so a trailer restarts instead of ending.
                repeatMode = Player.REPEAT_MODE_ONE
                // Playback starts paused. The playWhenReady effect below is the only place that
                // starts it.
                setPlayWhenReady(false)
            }
    }

    // Entrega ao chamador uma função de busca por fração (0..1) da duração
    LaunchedEffect(exoPlayer) {
        // Hands the seek function over once per player. ExoPlayer reports an unknown duration as a
        // non-positive value, so seeks are dropped until a duration is known. Example: fraction
        // 0.25 with duration 200000 ms seeks to 50000 ms.
        onSeekReady { fraction ->
            val duration = exoPlayer.duration
            if (duration > 0) {
                exoPlayer.seekTo((fraction * duration).toLong())
            }
        }
    }

    // Keyed on the player, so the listener is attached once and removed, and the player released,
    // when this composable leaves composition.
    DisposableEffect(exoPlayer) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Both flags come from one playback state. BUFFERING gives loading true and ready
                // false, READY gives loading false and ready true, and IDLE or ENDED gives both
                // false.
                onLoadingChange(playbackState == Player.STATE_BUFFERING)
                onReadyChange(playbackState == Player.STATE_READY)
            }

            override fun onPlayerError(error: PlaybackException) {
                // Only the error code name reaches the caller, and it is shown to the user as
                // text.
                onError(error.errorCodeName)
            }
        }
        exoPlayer.addListener(listener)
        onDispose {
            exoPlayer.removeListener(listener)
            // Release comes after the listener is removed, so no callbacks reach composables that
            // are already gone.
            exoPlayer.release()
        }
    }

    // A new URL replaces the current media item and prepares again. On first composition this
    // loads the initial URL.
    LaunchedEffect(url) {
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
    }

    // Pages that are composed but not current prepare their media with playWhenReady false, so
    // only the active page actually plays.
    LaunchedEffect(playWhenReady) {
        exoPlayer.playWhenReady = playWhenReady
    }

    // Muting sets the volume to 0 and unmuting restores full volume 1, so no other volume level is
    // ever kept.
    LaunchedEffect(muted) {
        exoPlayer.volume = if (muted) 0f else 1f
    }

    // Atualiza o progresso enquanto o vídeo estiver tocando
    LaunchedEffect(playWhenReady, exoPlayer) {
        // The loop condition reads the captured parameter, which never changes within one run.
        // When playWhenReady changes, the effect restarts and cancels any pending delay, so a
        // paused player stops sending progress.
        while (playWhenReady) {
            val duration = exoPlayer.duration
            if (duration > 0) {
                onProgress(exoPlayer.currentPosition.toFloat() / duration)
            }
            // Progress is sampled every 500 ms. ProgressBar animates between these samples.
            delay(500)
        }
    }

    // The factory runs once. useController false hides the built-in controls, because seeking goes
    // through the custom ProgressBar instead.
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                player = exoPlayer
                useController = false
            }
        },
        modifier = modifier
    )
}

/** Tela "Trailer não disponível" */
@Composable
fun UnavailableTrailer(modifier: Modifier) {
    // Reserves a 16:9 black box centered in the page, so the page keeps a video-shaped area even
    // when there is no video.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = TrailerUnavailableIcon,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = Color.White.copy(alpha = 0.5f)
            )
            Text(
                text = "Trailer não disponível",
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Top-level screen. It starts the trailer load, keeps the display on while shown, and renders
 * exactly one of four bodies: a spinner, an error with retry, an empty message or the pager. A
 * header with back and mute is always drawn on top. The loading and error bodies appear only while
 * the list is empty, so a reload that keeps old trailers leaves the pager in place.
 */
@Composable
fun ShortsScreen(
    navController: NavController,
    viewModel: ShortsViewModel = viewModel()
) {
    // collectAsState recomposes the screen on every new uiState value.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // This is null when the context is not an Activity. The window flag calls below then do
    // nothing.
    val activity = context as? Activity

    val selectedFilter = remember { mutableStateOf<TrailerType?>(null) }
    // Sound starts muted. The value is shared by every page, so toggling it affects the current
    // and the pre-composed pages alike.
    val isMuted = remember { mutableStateOf(true) }
    val isAdShowing = remember { mutableStateOf(false) }

    // The interstitial's set-up reads the state from a cell; ads
    // count as showing only while one is on screen (its pause and resume callbacks).
    val stateCell = remember { mutableStateOf<Any?>(state) }
    // SideEffect runs after each committed composition, so the cell always holds the latest state.
    // The long-running ad setup can then read fresh state without being restarted.
    SideEffect { stateCell.value = state }
    // Restarts only when the ad config or the enabled flag changes. The previous run is cancelled
    // first.
    LaunchedEffect(state.admobConfig, state.adsEnabled) {
        (ScreenLaunchedEffect(activity, stateCell, isAdShowing as ok2, null, 1) as Any as suspend CoroutineScope.() -> Unit)(this)
    }

    DisposableEffect(Unit) {
        // DisposableEffect requires this call's result to be the dispose handler. With key Unit,
        // that handler runs once when the screen leaves composition.
        ShortsAdDisposer(3)
    }

    val onFilterSelected: (TrailerType?) -> Unit = { type ->
        selectedFilter.value = type
        viewModel.setFilter(type)
    }

    // Mantém a tela ligada enquanto os trailers estão visíveis
    DisposableEffect(Unit) {
        // The flag is added once on entry and cleared in onDispose. Navigating away therefore lets
        // the screen turn off again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        onDispose {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    // Keyed on Unit, so the load runs once on first composition and not on recompositions. Later
    // loads come only from the retry button.
    LaunchedEffect(Unit) {
        viewModel.loadTrailers()
    }

    LaunchedEffect(state.trailers) {
        Log.d("ShortsScreen", "Trailers: ${state.trailers.size}")
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Branch order sets priority: loading beats error, and error beats empty. All three apply
        // only while no trailers are held.
        if (state.isLoading && state.trailers.isEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(modifier = Modifier.size(48.dp), color = PrimaryColor)
                Spacer(Modifier.height(16.dp))
                Text("Carregando trailers...", color = Color.White, fontSize = 14.sp)
            }
        } else if (state.error != null && state.trailers.isEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.Center).padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = ErrorIcon,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = PrimaryColor
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    state.error ?: "Erro ao carregar trailers",
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // Retry simply calls loadTrailers again. While it runs, the isLoading branch above
                // takes over again if the list is still empty.
                Button(
                    onClick = { viewModel.loadTrailers() },
                    colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)
                ) {
                    Text("Tentar novamente")
                }
            }
        } else if (state.trailers.isEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = ReelsIcon,
                    contentDescription = null,
                    modifier = Modifier.size(64.dp),
                    tint = Color.White.copy(alpha = 0.5f)
                )
                Spacer(Modifier.height(16.dp))
                Text("Nenhum trailer disponível", color = Color.White.copy(alpha = 0.7f), fontSize = 16.sp)
            }
        } else {
            // Everything from here on is reached only with a non-empty list.
            val trailers = state.trailers
            // These logs run on every recomposition of this branch, not only when the filter
            // changes.
            Log.d("ShortsScreen", "=== FILTRO APLICADO ===")
            Log.d("ShortsScreen", "Filtro: ${selectedFilter.value}")
            Log.d("ShortsScreen", "Total trailers: ${trailers.size}")
            val movieCount = trailers.count { it.type == TrailerType.MOVIE }
            val seriesCount = trailers.count { it.type == TrailerType.SERIES }
            val reelsCount = trailers.count { it.type == TrailerType.REELS }
            Log.d("ShortsScreen", "Distribuição: Filmes=$movieCount, Séries=$seriesCount, Reels=$reelsCount")

            if (trailers.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    val emptyIcon = when (selectedFilter.value) {
                        null -> ReelsIcon
                        TrailerType.MOVIE -> MovieIcon
                        TrailerType.SERIES -> SeriesIcon
                        TrailerType.REELS -> ReelsIcon
                    }
                    Icon(
                        imageVector = emptyIcon,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = Color.White.copy(alpha = 0.5f)
                    )
                    Spacer(Modifier.height(16.dp))
                    val emptyText = when (selectedFilter.value) {
                        null -> "Nenhum trailer disponível"
                        TrailerType.MOVIE -> "Nenhum trailer de filme disponível"
                        TrailerType.SERIES -> "Nenhum trailer de série disponível"
                        TrailerType.REELS -> "Nenhum Reels disponível"
                    }
                    Text(
                        emptyText,
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(8.dp))
                    Text(
                        "Toque em \"Todos\" para ver todos os trailers",
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(16.dp))
                    Button(
                        onClick = { onFilterSelected(null) },
                        colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor)
                    ) {
                        Text("Ver todos")
                    }
                }
            } else {
                // The page count is a lambda read on demand, so the pager follows changes to the
                // list size without a new state.
                val pagerState = rememberPagerState(pageCount = { trailers.size })

                // This also runs on first composition. Each filter change jumps back to page 0, so
                // the current page is never past the end of a shorter filtered list.
                LaunchedEffect(selectedFilter.value) {
                    pagerState.scrollToPage(0)
                }

                // Runs each time the current page changes, and a page change cancels the previous
                // run.
                LaunchedEffect(pagerState.currentPage) {
                    ShortsEffectLambda(3, pagerState, trailers, viewModel, activity, mutableStateOf(state)).run()
                }

                // beyondViewportPageCount = 1 keeps one page on each side composed, so
                // neighbouring players are created and prepared ahead. They stay paused because
                // only the current page is active.
                VerticalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    beyondViewportPageCount = 1
                ) { page ->
                    val item = trailers[page]
                    // Exactly one page, the current one, gets isActive true. Combined with
                    // isAdShowing, this decides whether that page plays.
                    TrailerDetail(
                        item = item,
                        isActive = pagerState.currentPage == page,
                        isMuted = isMuted.value,
                        index = page,
                        type = selectedFilter.value,
                        isAdShowing = isAdShowing.value,
                        onFilterSelected = onFilterSelected,
                        onLike = ActionLambda(viewModel, item, 14),
                        onShare = ActionLambda(context, item, 15),
                        onDetails = { UiActionLambda(item, context, navController, 5).invoke() }
                    )
                }
            }
        }

        // Cabeçalho com voltar, título e som
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Black.copy(alpha = 0.8f), Color.Black.copy(alpha = 0.4f), Color.Transparent)
                    )
                )
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        ) {
            // The header is declared after the pager inside the same Box, so it draws over the
            // video and receives touches first where they overlap.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }
                Text(
                    "Cine Preview",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                // Flips the shared mute flag. Every page's player reacts through its isMuted
                // parameter.
                IconButton(onClick = { isMuted.value = !isMuted.value }) {
                    Icon(
                        if (isMuted.value) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
        }

        // OK closes the dialog and opens the login page. Cancel and outside dismissal only close
        // the dialog.
        if (state.showDialog) {
            AlertDialog(
                onDismissRequest = { viewModel.dismissDialog() },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.dismissDialog()
                        ActionLambda(viewModel, navController, 16).invoke()
                    }) {
                        Text("OK", color = PrimaryColor)
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.dismissDialog() }) {
                        Text("Cancelar", color = Color.White)
                    }
                },
                icon = { Icon(ErrorIcon, contentDescription = null, tint = PrimaryColor) },
                title = { Text("Atenção", color = Color.White) },
                text = { Text("Deseja continuar?", color = Color.White) },
                containerColor = Color(0xFF1E1E1E)
            )
        }
    }
}

/**
 * Info overlay for one trailer, anchored at the bottom of the page. It has a darkening gradient,
 * type badges, title, year, description and an optional action button on the left. On the right is
 * a column of like, views and share chips, plus four filter buttons. It keeps no state: all
 * actions are forwarded to the caller's lambdas, and type only decides which filter button is
 * highlighted.
 */
@Composable
fun TrailerCard(
    item: TrailerItem,
    type: TrailerType?,
    onFilterSelected: (TrailerType?) -> Unit,
    onLike: () -> Unit,
    onShare: () -> Unit,
    onDetails: () -> Unit,
    modifier: Modifier
) {
    // The 280 dp gradient sits behind the text row so white text stays readable over bright video.
    Box(modifier = modifier.fillMaxWidth()) {
        // Gradiente inferior para legibilidade do texto
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(280.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f), Color.Black.copy(alpha = 0.9f))
                    )
                )
        )

        // navigationBarsPadding keeps the buttons above the system navigation bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Column(modifier = Modifier.weight(1f).padding(end = 12.dp)) {
                // Badge
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                    // These when expressions have no else, so they must cover every TrailerType
                    // value. Adding a type means adding a branch here.
                    val badgeColor = when (item.type) {
                        TrailerType.MOVIE -> PrimaryColor
                        TrailerType.SERIES -> Color(0xFF2196F3)
                        TrailerType.REELS -> Color(0xFF9C27B0)
                    }
                    Surface(shape = RoundedCornerShape(4.dp), color = badgeColor) {
                        val label = when (item.type) {
                            TrailerType.MOVIE -> "Filme"
                            TrailerType.SERIES -> "Série"
                            TrailerType.REELS -> "Reels"
                        }
                        Text(
                            label,
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                    // The extra "Exclusivo" badge appears for stored items, the same flag
                    // TrailerDetail uses to choose ExoPlayer.
                    if (item.isFromStorage) {
                        Surface(shape = RoundedCornerShape(4.dp), color = Color(0xFF4CAF50)) {
                            Text(
                                "Exclusivo",
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))

                Text(
                    text = item.displayTitle,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Copied to a local so the smart cast from isNullOrEmpty can be used. A null or
                // empty year shows nothing.
                val year = item.year
                if (!year.isNullOrEmpty()) {
                    Text(text = year, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
                }
                Spacer(Modifier.height(6.dp))
                Text(
                    text = item.displayDescription,
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Spacer(Modifier.height(12.dp))

                if (item.contentId != null && !item.isReels) {
                    // At most one button is shown. A non-reels item with a contentId gets "Ver
                    // detalhes"; otherwise an item with an external URL gets "Assistir"; otherwise
                    // there is no button. Both buttons call the same onDetails.
                    Button(
                        onClick = onDetails,
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor),
                        contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 8.dp)
                    ) {
                        Text("Ver detalhes")
                    }
                } else if (item.hasExternalUrl) {
                    Button(
                        onClick = onDetails,
                        shape = RoundedCornerShape(4.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF9C27B0)),
                        contentPadding = PaddingValues(20.dp, 8.dp, 20.dp, 8.dp)
                    ) {
                        Text("Assistir")
                    }
                }
            }

            // Action bar
            Column(
                modifier = Modifier.width(56.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon, the highlight and the count all come from the item, so the chip
                // changes only when a new item is passed in.
                LabeledIconChip(
                    if (item.isLiked) LikedIcon else LikeIcon,
                    text = formatCount(item.totalLikes),
                    selected = item.isLiked,
                    onClick = onLike
                )
                // This chip only shows the view count. Its click does nothing.
                LabeledIconChip(ViewsIcon, text = formatCount(item.views), onClick = {})
                LabeledIconChip(ShareIcon, text = "", onClick = onShare)
                Box(
                    modifier = Modifier
                        .width(24.dp)
                        .height(1.dp)
                        .background(Color.White.copy(alpha = 0.3f))
                )
                // A null type means no filter, so "all" is highlighted exactly when no type is
                // selected.
                CircleIconButton(AllTrailersIcon, selected = type == null, onClick = { onFilterSelected(null) })
                CircleIconButton(
                    MovieIcon,
                    selected = type == TrailerType.MOVIE,
                    onClick = { onFilterSelected(TrailerType.MOVIE) }
                )
                CircleIconButton(
                    SeriesIcon,
                    selected = type == TrailerType.SERIES,
                    onClick = { onFilterSelected(TrailerType.SERIES) }
                )
                CircleIconButton(
                    ReelsIcon,
                    selected = type == TrailerType.REELS,
                    onClick = { onFilterSelected(TrailerType.REELS) }
                )
            }
        }
    }
}

/**
 * One full-screen pager page. It draws a blurred cover, a video source chosen from the item, a
 * progress bar, loading, error and like overlays, a watched badge and the TrailerCard. It owns the
 * per-page player state, which the player callbacks fill in. Double tap likes the item.
 */
@Composable
fun TrailerDetail(
    item: TrailerItem,
    isActive: Boolean,
    isMuted: Boolean,
    index: Int,
    type: TrailerType?,
    isAdShowing: Boolean,
    onFilterSelected: (TrailerType?) -> Unit,
    onLike: () -> Unit,
    onShare: () -> Unit,
    onDetails: () -> Unit
) {
    val context = LocalContext.current
    val view = LocalView.current

    // Playback requires both conditions: this page must be current and no ad may be on screen.
    // Otherwise the player pauses.
    val isPlaying = isActive && !isAdShowing

    val showLikeAnimation = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val isReady = remember { mutableStateOf(false) }
    val progress = remember { mutableFloatStateOf(0f) }

    // Leaving the page clears its progress. This page's player sends no more progress while
    // inactive, so the bar does not keep a stale value.
    LaunchedEffect(isActive) {
        if (!isActive) {
            progress.floatValue = 0f
        }
    }

    // Keyed on the flag's value: each double tap sets it true, and it is reset after 800 ms. A
    // second tap while it is already true does not restart the timer.
    LaunchedEffect(showLikeAnimation.value) {
        if (showLikeAnimation.value) {
            delay(800)
            showLikeAnimation.value = false
        }
    }

    // Toque duplo curte o trailer
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(item) {
                // A double tap only likes and never unlikes, since onLike is called just when the
                // item is not already liked. The haptic and heart animation run either way. The
                // gesture restarts with each new item (and its onLike), so it reads the current one.
                detectTapGestures(onDoubleTap = {
                    if (!item.isLiked) {
                        onLike()
                    }
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    showLikeAnimation.value = true
                })
            }
    ) {
        // The cover is used, falling back to the poster when the cover is null. It is blurred and,
        // together with the 50% black scrim below, forms the backdrop behind the player.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(item.displayCover ?: item.displayPoster)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().blur(20.dp),
            contentScale = ContentScale.Crop
        )
        Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)))

        // Starts null, so ProgressBar ignores taps and drags until a player has handed in its seek
        // function.
        val seekHandler = remember { mutableStateOf<((Float) -> Unit)?>(null) }

        val videoUrl = item.videoUrl
        // A stored item with a non-empty URL plays through ExoPlayer. Every other item goes
        // through the YouTube path.
        if (item.isFromStorage && !videoUrl.isNullOrEmpty()) {
            VideoPlayer(
                url = videoUrl,
                playWhenReady = isPlaying,
                muted = isMuted,
                onLoadingChange = { isLoading.value = it },
                onError = {
                    hasError.value = true
                    errorMessage.value = it
                },
                onReadyChange = { isReady.value = it },
                onProgress = { progress.floatValue = it },
                onSeekReady = { seekHandler.value = it },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // The id is chosen by priority: trailerKey, then videoKey, then parsing
            // youtubeTrailer. Only null falls through, so an empty key is used as is. When
            // parsing, the URL form is tried first, then a bare 11-character id. For example,
            // "youtu.be/AbCdEfGhIjK" yields "AbCdEfGhIjK". The result is recomputed only when one
            // of the three fields changes.
            val videoId = remember(item.trailerKey, item.videoKey, item.youtubeTrailer) {
                item.trailerKey ?: item.videoKey ?: run {
                    val youtubeTrailer = item.youtubeTrailer
                    if (!youtubeTrailer.isNullOrEmpty()) {
                        listOf(
                            "(?:youtube\\.com/watch\\?v=|youtu\\.be/|youtube\\.com/embed/)([a-zA-Z0-9_-]{11})",
                            "^([a-zA-Z0-9_-]{11})$"
                        ).firstNotNullOfOrNull { pattern -> Regex(pattern).find(youtubeTrailer) }
                            ?.groupValues?.get(1)
                    } else {
                        null
                    }
                }
            }

            // A missing or unparsable YouTube id shows the unavailable placeholder instead of a
            // player.
            if (videoId != null) {
                YoutubeEmbed(
                    videoId = videoId,
                    isPlaying = isPlaying,
                    isMuted = isMuted,
                    index = index,
                    onLoadingChange = { isLoading.value = it },
                    onError = {
                        hasError.value = true
                        errorMessage.value = it
                    },
                    onReadyChange = { isReady.value = it },
                    onProgress = { progress.floatValue = it },
                    onSeekReady = { seekHandler.value = it },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Alignment is applied by the caller because this Box scope is where align is
                // available.
                UnavailableTrailer(Modifier.align(Alignment.Center))
            }
        }

        // The bar sits 60 dp below the status bar, under the header, and receives the seek
        // function once it is known.
        ProgressBar(
            progress = progress.floatValue,
            onSeek = seekHandler.value,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .statusBarsPadding()
                .padding(top = 60.dp)
        )

        // The spinner shows only on the current page, so buffering on neighbouring pages stays
        // hidden.
        AnimatedVisibility(
            visible = isLoading.value && isActive,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CircularProgressIndicator(color = PrimaryColor)
        }

        // This overlay depends only on hasError, not on whether the page is active.
        AnimatedVisibility(
            visible = hasError.value,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Text(text = errorMessage.value.orEmpty(), color = Color.White, fontSize = 14.sp)
        }

        AnimatedVisibility(
            visible = showLikeAnimation.value,
            modifier = Modifier.align(Alignment.Center),
            enter = scaleIn(initialScale = 0.3f) + fadeIn(),
            exit = scaleOut() + fadeOut()
        ) {
            Icon(LikedIcon, contentDescription = null, modifier = Modifier.size(100.dp), tint = PrimaryColor)
        }

        if (item.isWatched) {
            // Placed 72 dp below the status bar, just under the progress bar at 60 dp.
            Surface(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(top = 72.dp, end = 16.dp),
                shape = RoundedCornerShape(12.dp),
                color = Color.Black.copy(alpha = 0.6f)
            ) {
                Text(
                    "Assistido",
                    color = Color.White,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }

        // Card info overlay
        TrailerCard(
            item = item,
            type = type,
            onFilterSelected = onFilterSelected,
            onLike = onLike,
            onShare = onShare,
            onDetails = onDetails,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/** Barra de progresso com toque e arraste para buscar */
@Composable
fun ProgressBar(progress: Float, onSeek: ((Float) -> Unit)?, modifier: Modifier) {
    // Holds the width measured after the horizontal padding, in pixels. It is zero until the first
    // layout, and all touch math below skips that case.
    val barWidth = remember { mutableIntStateOf(0) }
    val isDragging = remember { mutableStateOf(false) }
    // Seeded with the incoming progress. During a drag it holds the finger position as a fraction
    // from 0 to 1.
    val dragProgress = remember { mutableFloatStateOf(progress) }

    // Incoming playback progress is ignored while dragging, so updates from the player do not pull
    // the thumb away from the finger.
    LaunchedEffect(progress) {
        if (!isDragging.value) {
            dragProgress.floatValue = progress
        }
    }

    // The target is clamped to the range 0 to 1. While dragging, a 0 ms tween makes the fill
    // follow the finger exactly. Otherwise a 150 ms linear tween smooths the jumps between
    // progress updates.
    val animatedProgress by animateFloatAsState(
        targetValue = (if (isDragging.value) dragProgress.floatValue else progress).coerceIn(0f, 1f),
        animationSpec = if (isDragging.value) tween(durationMillis = 0) else tween(durationMillis = 150, easing = LinearEasing),
        label = "progress"
    )

    // onSizeChanged and pointerInput come after the padding, so the measured width and the touch x
    // positions share the same inner coordinates.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(if (isDragging.value) 8.dp else 3.dp)
            .padding(horizontal = 12.dp)
            .onSizeChanged { barWidth.intValue = it.width }
            .pointerInput(onSeek) {
                // A tap seeks at once to its fraction of the width. Example: a 900 px bar tapped
                // at x = 300 seeks to 0.333.
                detectTapGestures { offset ->
                    val width = barWidth.intValue
                    if (width > 0) {
                        // A null onSeek makes the tap do nothing, because no player has handed in
                        // its seek function yet.
                        onSeek?.invoke((offset.x / width).coerceIn(0f, 1f))
                    }
                }
            }
            .pointerInput(onSeek) {
                // Both pointerInput blocks are keyed on onSeek, so they restart and capture the
                // new function when a player hands one in.
                detectHorizontalDragGestures(
                    onDragStart = { offset ->
                        val width = barWidth.intValue
                        if (width > 0) {
                            isDragging.value = true
                            // A drag starting past either edge is clamped, so x = 1000 on a 900 px
                            // bar gives 1.0.
                            dragProgress.floatValue = (offset.x / width).coerceIn(0f, 1f)
                        }
                    },
                    onDragEnd = {
                        if (isDragging.value) {
                            // Seeking happens only once, at drag end, and only if onDragStart saw
                            // a measured width. A cancelled drag never seeks.
                            onSeek?.invoke(dragProgress.floatValue)
                        }
                        isDragging.value = false
                    },
                    onDragCancel = { isDragging.value = false },
                    onHorizontalDrag = { change, _ ->
                        val width = barWidth.intValue
                        if (width > 0) {
                            // Only the finger's position matters, not the drag amount, so the
                            // fraction tracks the finger directly.
                            dragProgress.floatValue = (change.position.x / width).coerceIn(0f, 1f)
                        }
                    }
                )
            }
    ) {
        // The dimmed full-width track is drawn first, and the filled part is drawn over it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.3f), RoundedCornerShape(2.dp))
        )
        // fillMaxWidth takes the animated fraction, so 0.4 fills 40% of the inner width.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(animatedProgress)
                .background(
                    if (isDragging.value) PrimaryColor else Color.White.copy(alpha = 0.9f),
                    RoundedCornerShape(2.dp)
                )
        )
        // The thumb appears only during a drag and after the width has been measured.
        if (isDragging.value && barWidth.intValue > 0) {
            // A largura medida está em pixels; converte para dp antes de posicionar o indicador
            val thumbOffset = with(LocalDensity.current) {
                (animatedProgress * barWidth.intValue).toInt().toDp()
            } - 6.dp
            // The offset is shifted left by 6 dp, half the thumb's 12 dp size, so the thumb is
            // centered on the fill's end. Example: 0.5 × 900 px at density 3 gives 150 dp, and the
            // thumb starts at 144 dp.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(x = thumbOffset, y = 0.dp)
                    .size(12.dp)
                    .background(PrimaryColor, RoundedCornerShape(6.dp))
            )
        }
    }
}

/**
 * Wraps a YouTubePlayerView in Compose. The player object only exists after the view's onReady
 * callback, so it is kept in state. Effects keyed on it replay the current play and mute flags as
 * soon as it arrives and on every later change. Duration and current second come from the player's
 * callbacks; they feed onProgress and the seek function handed to the caller. onRelease drops the
 * player and releases the view when it leaves composition.
 */
@Composable
fun YoutubeEmbed(
    videoId: String,
    isPlaying: Boolean,
    isMuted: Boolean,
    index: Int,
    onLoadingChange: (Boolean) -> Unit,
    onError: (String) -> Unit,
    onReadyChange: (Boolean) -> Unit,
    onProgress: (Float) -> Unit,
    onSeekReady: ((Float) -> Unit) -> Unit,
    modifier: Modifier
) {
    // This stays null until onReady and becomes null again in onRelease. Each effect below checks
    // for null, so no call reaches a player that is missing or released.
    val player = remember { mutableStateOf<YouTubePlayer?>(null) }
    val duration = remember { mutableFloatStateOf(0f) }
    val currentSecond = remember { mutableFloatStateOf(0f) }

    // Entrega ao chamador uma função de busca por fração (0..1) da duração
    LaunchedEffect(player.value, duration.floatValue) {
        // Runs again when the player or the duration changes, handing the caller a fresh seek
        // function. Seeking works in seconds: fraction 0.5 of a 120 s video seeks to 60 s. Before
        // a duration arrives, any seek goes to 0.
        val youTubePlayer = player.value
        if (youTubePlayer != null) {
            onSeekReady { fraction -> youTubePlayer.seekTo(fraction * duration.floatValue) }
        }
    }

    // Reapplies the current flag once the player exists. This covers changes to isPlaying made
    // between view creation and onReady.
    LaunchedEffect(isPlaying, player.value) {
        player.value?.let { if (isPlaying) it.play() else it.pause() }
    }

    // Like the play effect, this corrects any mute change made before the player became ready.
    LaunchedEffect(isMuted, player.value) {
        player.value?.let { if (isMuted) it.mute() else it.unMute() }
    }

    // The factory runs once, so the listener below captures the isPlaying and isMuted values from
    // first composition. The two effects above bring them up to date once player.value is set.
    AndroidView(
        factory = { ctx ->
            YouTubePlayerView(ctx).apply {
                // Turned off so the view is set up only through the explicit initialize call below
                // with this listener.
                enableAutomaticInitialization = false
                // Callbacks arrive from the view, and each one writes only to remembered state or
                // to the caller's lambdas.
                initialize(object : AbstractYouTubePlayerListener() {
                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        // Setting the state triggers the seek, play and mute effects with this
                        // player.
                        player.value = youTubePlayer
                        onReadyChange(true)
                        if (isMuted) youTubePlayer.mute()
                        // An active page loads and starts the video at 0 s. Otherwise the video is
                        // only cued, and a later play() from the effect starts it.
                        if (isPlaying) {
                            youTubePlayer.loadVideo(videoId, 0f)
                        } else {
                            youTubePlayer.cueVideo(videoId, 0f)
                        }
                    }

                    override fun onStateChange(
                        youTubePlayer: YouTubePlayer,
                        state: PlayerConstants.PlayerState
                    ) {
                        // Loading is true only for BUFFERING; any other state turns it off.
                        onLoadingChange(state == PlayerConstants.PlayerState.BUFFERING)
                    }

                    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
                        // Stores the length in seconds into the remembered duration, which also
                        // reruns the seek effect above.
                        YoutubeEmbedDuration(duration)
                    }

                    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                        currentSecond.floatValue = second
                        // The duration is read at each callback, so progress starts as soon as the
                        // duration is known.
                        val total = durationValue()
                        if (total > 0f) {
                            // The fraction is the current second over the length, so 30 s of 120 s
                            // gives 0.25. No progress is sent while the length is still 0.
                            onProgress(second / total)
                        }
                    }

                    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                        onError(error.name)
                    }

                    private fun durationValue(): Float = durationState.floatValue

                    // This property is set when the listener object is constructed, before it is
                    // passed to initialize, so it is ready before any callback can read it.
                    private val durationState = duration

                    @Suppress("FunctionName")
                    private fun YoutubeEmbedDuration(value: Float) {
                        durationState.floatValue = value
                    }
                })
            }
        },
        modifier = modifier,
        onRelease = { view ->
            player.value = null
            view.release()
        }
    )
}

/**
 * Shortens counts using integer division, so values are rounded down. For example, 1_500_000 gives
 * "1M", 1_234 gives "1K" and 999 gives "999".
 */
fun formatCount(count: Int): String {
    return when {
        // Checks run from largest to smallest, so a million is never reported as "1000K". Zero and
        // negative counts fall through to the plain number.
        count >= 1_000_000 -> "${count / 1_000_000}M"
        count >= 1_000 -> "${count / 1_000}K"
        else -> count.toString()
    }
}
