/*
 * Renders the movie detail from MovieDetailsViewModel's Compose state, showing one of three
 * branches: the loaded movie, the load error with a retry, or a loading text. When the state holds
 * a trailer, TrailerDetail is drawn over the page in the same Box, and a back press closes it.
 * ReportPanel fetches the report types itself and hands the chosen type id and the description to
 * the caller's onSend. shareMovie builds a plain-text send intent and opens it through the system
 * chooser.
 */
@file:JvmName("MovieScreens")

package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.ReportType
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel

/** ScreenContentLambda2's bodies that the detail pages pass to their buttons. */
private val shareLabel: @Composable RowScope.() -> Unit = screenBody(-1452782008, 8)
private val trailerLabel: @Composable RowScope.() -> Unit = screenBody(-1452782009, 9)
private val sendReportLabel: @Composable RowScope.() -> Unit = screenBody(-1452782012, 12)
private val cancelLabel: @Composable RowScope.() -> Unit = screenBody(-1452782013, 13)
/**
 * Internal rather than private, so other files in this package can pass the same retry label.
 */
internal val retryLoadLabel: @Composable RowScope.() -> Unit = screenBody(-1452782014, 14)
private val watchLabel: @Composable RowScope.() -> Unit = screenBody(-1452782017, 17)

/**
 * The phone movie detail: poster, name, rating, year, genre, duration and plot; "Assistir" (MovieAvailabilityClickAction),
 * the trailer (shown as the shorts show one, TrailerDetail), share and report; or the load's error and a retry.
 */
@Composable
fun movieScreen(host: ScreenNavController, movieId: Int, modifier: Modifier?, viewModel: Any?) {
    // A passed-in view model is used only if it is a MovieDetailsViewModel; null or any other
    // value falls back to the default ViewModel of the composition's owner.
    val vm = viewModel as? MovieDetailsViewModel ?: composeViewModel<MovieDetailsViewModel>()
    val context = LocalContext.current
    // Keyed on movieId, so a new id reruns load, which first resets the state to its defaults.
    LaunchedEffect(movieId) { vm.load(movieId) }
    // Reading the Compose mutable state here makes the screen recompose each time the view model
    // replaces the state.
    val state = vm.uiState.value
    Box((modifier ?: Modifier).fillMaxSize().background(Color.Black)) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val movie = state.movie
            // A loaded movie takes precedence over an error; the initial default state has
            // neither, so it shows the loading text.
            when {
                movie != null -> {
                    // ifEmpty catches only an empty poster string, not a blank one, before falling
                    // back to the cover.
                    AsyncImage(movie.poster.ifEmpty { movie.cover }, "Pôster", Modifier.size(120.dp, 180.dp))
                    Text(movie.name, color = Color.White)
                    ScreenContentLambda(movie, 4)(null, null)
                    // Blank fields are dropped so no stray separators appear, e.g. year "2020",
                    // genre "" and duration "1h" give "2020 • 1h".
                    Text(listOf(movie.year, movie.genre, movie.duration).filter { it.isNotBlank() }.joinToString(" • "), color = ColorPalette.textSecondary)
                    if (movie.plot.isNotBlank()) Text(movie.plot, color = Color.White)
                    // Remembered per movie, so the click action is rebuilt only when a different
                    // movie object arrives; the Activity is null when the context is not one.
                    val onPlay = remember(movie) { MovieAvailabilityClickAction(context, context as? Activity, host, movieId, movie, vm.uiState) }
                    Button(onClick = onPlay, content = watchLabel)
                    Row {
                        TextButton(vm::openTrailer, content = trailerLabel)
                        TextButton({ shareMovie(context, movie) }, content = shareLabel)
                        TextButton(vm::openReport) { Text("Reportar", color = ColorPalette.textSecondary) }
                    }
                    // Shown only after openReport finds no earlier report; sendReport closes the
                    // panel before it sends.
                    if (state.reporting) ReportPanel(movie.name, vm::closeReport, vm::sendReport)
                    state.message?.let { Text(it, color = Color.White) }
                }
                state.error != null -> {
                    Text(state.error, color = Color.White)
                    // Retrying calls load again, which resets the state and so shows the loading
                    // text until the result arrives.
                    Button(onClick = { vm.load(movieId) }, content = retryLoadLabel)
                }
                else -> Text("Carregando...", color = Color.White)
            }
        }
        val trailer = state.trailer
        if (trailer != null) {
            // Registered only while a trailer is shown, so back closes the trailer instead of
            // leaving the screen.
            BackHandler(onBack = vm::closeTrailer)
            // The lambda given here opens the "shorts" route, and closeTrailer is passed as the
            // final callback.
            TrailerDetail(trailer, true, false, 0, null, false, { host.navigate("shorts") }, {}, ActionLambda(context, trailer, 15), vm::closeTrailer)
        }
    }
}

/** The share chooser with the movie, as the shorts share a trailer. */
private fun shareMovie(context: Context, movie: MovieInfo) {
    // The store link ends with this app's own package name, so it follows whatever id the app is
    // installed under.
    val text = "🎬 Confira ${movie.name}!\n\nBaixe o app e assista:\nhttps://play.google.com/store/apps/details?id=" + context.packageName
    context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Compartilhar via"))
}

/**
 * The report of a movie or an episode: "Reportar Problema" over [name], the [types] to
 * choose, a description, then "Enviar Report" (ScreenContentLambda2 12) with the chosen type, or Cancelar (13).
 */
@Composable
internal fun ReportPanel(name: String, onDismiss: () -> Unit, onSend: (String, String) -> Unit) {
    var types by remember { mutableStateOf<List<ReportType>>(emptyList()) }
    // Runs once per time the panel enters composition; a failed call or null data leaves the list
    // empty, so no type can be chosen and sending stays disabled.
    LaunchedEffect(Unit) { types = runCatching { flix.gratis.data.api.ApiClient.apiService.getReportTypes().data }.getOrNull().orEmpty() }
    var type by remember { mutableStateOf<String?>(null) }
    var description by remember { mutableStateOf("") }
    Column(Modifier.fillMaxWidth().background(ColorPalette.cardBackground).padding(16.dp)) {
        ComposableTextLambda(name, 1)(RouteComposerImpl(currentComposer), 0)
        // Tapping a type stores its id, and the chosen one is drawn in the primary color.
        types.forEach { t -> TextButton({ type = t.id }) { Text(t.label, color = if (t.id == type) ColorPalette.primary else Color.White) } }
        OutlinedTextField(
            description, { description = it }, Modifier.fillMaxWidth(), label = { Text("Descrição") },
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = ColorPalette.textPrimary, unfocusedTextColor = ColorPalette.textPrimary)
        )
        Row {
            TextButton(onDismiss, content = cancelLabel)
            // Enabled only once a type is chosen, and the let also keeps onSend from ever
            // receiving a null type.
            Button({ type?.let { onSend(it, description) } }, enabled = type != null, content = sendReportLabel)
        }
    }
}
