@file:JvmName("Screens17")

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
fun route17(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Conectar TV", modifier)
}

/** The series screen: its series by category (MovieListHost, DispatchLambda kind 4). */
@Composable
fun route23(host: vm2, modifier: Modifier?) {
    val viewModel: MovieListHost = viewModel()
    LaunchedEffect(viewModel) { LambdaDispatcher(viewModel, 9).invoke(this) }
    val state = viewModel.uiState.collectAsState()
    val model = remember(viewModel, host) { SeriesListModel(viewModel, host) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        DispatchLambda(model, state, 4).invoke(ListBuilderScope(this))
    }
}
