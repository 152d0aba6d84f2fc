@file:JvmName("Screens3")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route3(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Entrar", modifier)
}
