/*
 * Runs the TV pairing screen from three sources: TvPairingViewModel's pairing state and store URL,
 * CodeEntryViewModel's digits, focused slot and error, and a local code string. The code string is
 * fed by a text field whose own text is never drawn, because its decoration shows the boxes
 * instead. Typed input is cut down to at most six digits, and each new value restarts
 * AppCoroutineBody on it, which passes it to the entry model. The boxes show the entry model's
 * digits rather than the raw text. On PairingSuccess the greeting stays up for one second, then
 * onPaired runs.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel
import kotlinx.coroutines.delay

object TvPairingScreen {
    /**
     * The TV pairing screen (route tv_pairing): the six digits that the phone app shows (Conectar
     * TV) are typed here; AppCoroutineBody kind 28 fills CodeEntryViewModel's digits and verifies
     * them once all six are in. MultiTaskSuspendLambda kind 14 fetches the phone app's store URL.
     * [onPaired] runs once the TV is paired.
     */
    @JvmStatic
    @Composable
    fun route(onPaired: () -> Unit, modifier: Modifier?) {
        val viewModel = tvViewModel<TvPairingViewModel>()
        // Built through the Compose view-model factory around the pairing view model, so the same
        // entry model is returned across recompositions of this owner.
        val entry = composeViewModel { CodeEntryViewModel(viewModel) }
        val state by TvPairingViewModel.pairingStateOf(viewModel).collectAsState()
        val storeUrl by viewModel.mobilePlayStoreUrl.collectAsState()
        val digits by entry.digits.collectAsState()
        val focusedIndex by entry.focusedIndex.collectAsState()
        val error by entry.error.collectAsState()
        // Typed as Any? but read back as a String below; onValueChange only ever stores strings.
        val code: ok2 = remember { mutableStateOf<Any?>("") }

        // Keyed on the view model, so the store URL fetch runs once per instance.
        LaunchedEffect(viewModel) { MultiTaskSuspendLambda(viewModel, 14).run() }
        // Keyed on the code, so each change cancels the previous run and starts a new one with the
        // new value.
        LaunchedEffect(code.value) { AppCoroutineBody(entry, code, 28).invoke(this) }
        // If the state changes during the one-second delay, the effect is cancelled and onPaired
        // does not run.
        LaunchedEffect(state) {
            if (state is PairingSuccess) {
                delay(1000L)
                onPaired()
            }
        }

        Column(
            (modifier ?: Modifier).fillMaxSize().background(Color.Black).padding(48.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Conectar TV", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
            Text(
                "No app TelaMax do celular, abra Conectar TV e digite aqui o código exibido.",
                color = Color.LightGray,
            )
            if (storeUrl.isNotBlank()) {
                Text("Baixe o app no celular: $storeUrl", color = Color.LightGray)
            }
            BasicTextField(
                value = code.value as String,
                onValueChange = { typed -> code.value = typed.filter { it.isDigit() }.take(6) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                decorationBox = {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // One box is drawn for each digit the entry model holds, and the box at
                        // its focused index is framed white.
                        digits.forEachIndexed { index, digit ->
                            Box(
                                Modifier.size(48.dp, 56.dp).background(Color(0xFF2A2A2A))
                                    .border(2.dp, if (index == focusedIndex) Color.White else Color.Gray),
                                contentAlignment = Alignment.Center,
                            ) { Text(digit, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold) }
                        }
                    }
                },
            )
            error?.let { Text(it, color = Color(0xFFE50914)) }
            // PairingLoading is matched by equality and the other states by type; any other state,
            // such as an idle one, shows nothing.
            when (val current = state) {
                PairingLoading -> Text("Conectando...", color = Color.LightGray)
                is PairingSuccess -> Text("TV conectada! Olá, ${current.username}", color = Color.White)
                is PairingPlanRequired -> Text(current.message, color = Color(0xFFFFB300))
                is PairingLimitReached -> Text(current.message, color = Color(0xFFFFB300))
                is PairingError -> Text(current.message, color = Color(0xFFE50914))
                else -> {}
            }
        }
    }
}
