@file:JvmName("MovieScreens")

package unnamed

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel

/** The phone movie detail: name, rating and "Assistir" (MovieAvailabilityClickAction), or the load's error and a retry. */
@Composable
fun movieScreen(host: vm2, movieId: Int, modifier: Modifier?, viewModel: Any?) {
    val vm = viewModel as? MovieDetailsViewModel ?: composeViewModel<MovieDetailsViewModel>()
    val context = LocalContext.current
    LaunchedEffect(movieId) { vm.load(movieId) }
    val state = vm.uiState.value
    Column((modifier ?: Modifier).fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        val movie = state.movie
        when {
            movie != null -> {
                Text(movie.name, color = Color.White)
                ScreenContentLambda(movie, 4)(null, null)
                val onPlay = remember(movie) { MovieAvailabilityClickAction(context, context as? Activity, host, movieId, movie, vm.uiState) }
                Button(onClick = onPlay) { Text("Assistir") }
            }
            state.error != null -> {
                Text(state.error, color = Color.White)
                Button(onClick = { vm.load(movieId) }) { Text("Tentar novamente") }
            }
            else -> Text("Carregando...", color = Color.White)
        }
    }
}
