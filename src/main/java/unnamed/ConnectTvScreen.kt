/*
 * Holds two screens. connectTvScreen loads the account's TVs on entry and shows the pairing code
 * from DeviceRepository's state. It keeps the TV picked for disconnecting in selected: a row's
 * Desconectar button puts its device there, which opens the confirmation, and dismissing clears
 * it. seriesScreen runs a LambdaDispatcher step on entry and builds a LazyColumn from the view
 * model's state through SeriesListModel.
 */
@file:JvmName("ConnectTvScreen")

package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import flix.gratis.data.models.TvDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Conectar TV: a code for the TV app to type (valid for its minutes), the account's TVs, active or
 * not, and Desconectar, which asks first.
 */
@Composable
fun connectTvScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: DeviceRepository = viewModel()
    val state by viewModel.state.collectAsState()
    // remember, not rememberSaveable, so a pending choice is lost on recreation; null means no
    // dialog is shown.
    val selected = remember { mutableStateOf<TvDevice?>(null) }

    // Keyed on the view model, so the list loads on entry and not on every recomposition;
    // Atualizar lista reloads it.
    LaunchedEffect(viewModel) { viewModel.loadTvDevices() }

    AccountScreen(modifier, "Conectar TV") {
        Text("Abra o app TelaMax na TV e digite o código abaixo.", color = ColorPalette.textSecondary)
        val code = state.code
        if (code != null) {
            Text("Código: ${code.code}", color = ColorPalette.textPrimary)
            // Integer division: 600 gives 10, 90 gives 1, and anything under 60 gives 0.
            Text("Válido por ${code.expiresIn / 60} minutos", color = ColorPalette.textSecondary)
        }
        AccountMessage(state.error, state.message)
        val device = selected.value
        // The confirmation shows only while a device is selected; its dismiss lambda sets selected
        // back to null.
        if (device != null) {
            AccountConfirm("Desconectar TV", "${device.deviceName} precisará de um novo código.", "Sim, desconectar", ActionLambda(viewModel, selected, 19)) { selected.value = null }
        }
        // The label depends on whether a code already exists.
        AccountButton(state.isLoading, { viewModel.generateCode() }) { Text(if (code == null) "Gerar código" else "Gerar novo código") }
        TextButton({ viewModel.loadTvDevices() }) { Text("Atualizar lista", color = ColorPalette.textSecondary) }
        Text("TVs conectadas", color = ColorPalette.textPrimary)
        if (state.devices.isEmpty()) Text("Nenhuma TV conectada", color = ColorPalette.textSecondary)
        for (device in state.devices) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Shows the device model when the name is blank.
                Text(device.deviceName.ifBlank { device.deviceModel }, Modifier.weight(1f), color = ColorPalette.textPrimary)
                ScreenContentLambda(device, 18).invoke(null, null)
                // The semantics give each button a description that names its TV, so screen
                // readers can tell the rows apart.
                TextButton(ActionLambda({ it: TvDevice? -> selected.value = it }, DeviceInfo(device), 20), Modifier.semantics { contentDescription = "Desconectar ${device.deviceName}" }) {
                    Text("Desconectar", color = ColorPalette.primary)
                }
            }
        }
    }
}

/** The series screen: its series by category (MovieListHost). */
@Composable
fun seriesScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: MovieListHost = viewModel()
    // Keyed on the view model, so the step runs once per view model and not on each recomposition.
    LaunchedEffect(viewModel) { LambdaDispatcher(viewModel, 9).invoke(this) }
    val state = viewModel.uiState.collectAsState()
    // Rebuilt only when the view model or the host changes.
    val model = remember(viewModel, host) { SeriesListModel(viewModel, host) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        // The State object itself is passed, not its current value.
        DispatchLambda(model, state, 4).invoke(ListBuilderScope(this))
    }
}
