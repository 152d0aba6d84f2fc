@file:JvmName("Screens9")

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

@Composable
fun route9(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Editar perfil", modifier)
}

/** The movies screen: its movies by category (ContentViewModel, DispatchLambda kind 8). */
@Composable
fun route21(host: vm2, modifier: Modifier?) {
    val viewModel: ContentViewModel = viewModel()
    LaunchedEffect(viewModel) { LambdaDispatcher(viewModel, 5).invoke(this) }
    val state = viewModel.uiState.collectAsState()
    val model = remember(viewModel, host) { MovieListModel(viewModel, host) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        DispatchLambda(model, state, 8).invoke(ListBuilderScope(this))
    }
}
