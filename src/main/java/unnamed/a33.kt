package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

object a33 {
    /**
     * The TV pairing screen (route tv_pairing): the code that the phone app shows (Conectar TV) is
     * typed here and sent by TvPairingViewModel; [onPaired] runs once the TV is paired.
     */
    @JvmStatic
    @Composable
    fun r(onPaired: () -> Unit, modifier: Modifier?) {
        val viewModel = tvViewModel<TvPairingViewModel>()
        val state by TvPairingViewModel.pairingStateOf(viewModel).collectAsState()
        val storeUrl by viewModel.mobilePlayStoreUrl.collectAsState()
        var code by remember { mutableStateOf("") }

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
            OutlinedTextField(
                value = code,
                onValueChange = { code = it },
                label = { Text("Código") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.width(320.dp),
            )
            Button(onClick = { viewModel.pair(code) }, enabled = code.isNotBlank() && state != PairingLoading) {
                Text("Parear")
            }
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
