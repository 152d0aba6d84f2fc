@file:JvmName("Screens5")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route5(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Esqueci minha senha", modifier)
}
