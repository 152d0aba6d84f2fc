/*
 * Shows the favorites model's rows in a full-size lazy list on the app background, and starts a
 * load when the screen first composes.
 */
@file:JvmName("FavoritesScreen")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

/** The favorites screen: the saved movies and series. */
@Composable
fun favoritesScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: FavoritesViewModel = viewModel()
    // Keyed on the model, so the load runs once for each model instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) { viewModel.load() }
    val state = viewModel.uiState.collectAsState()
    // Rebuilt only when the model or the host changes.
    val model = remember(viewModel, host) { GroupedListModel(viewModel, host) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        DispatchLambda(model, state, 3).invoke(ListBuilderScope(this))
    }
}
