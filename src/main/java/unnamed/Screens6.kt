@file:JvmName("Screens6")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route6(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Perfil", modifier)
}
