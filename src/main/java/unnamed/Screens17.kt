@file:JvmName("Screens17")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route17(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Conectar TV", modifier)
}

@Composable
fun route23(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Séries", modifier)
}
