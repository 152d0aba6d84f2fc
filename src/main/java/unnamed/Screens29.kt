@file:JvmName("Screens29")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route29(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Início", modifier)
}
