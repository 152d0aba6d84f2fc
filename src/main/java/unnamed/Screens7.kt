@file:JvmName("Screens7")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route7(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Planos", modifier)
}
