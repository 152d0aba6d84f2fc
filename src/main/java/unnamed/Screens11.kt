@file:JvmName("Screens11")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route11(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Alterar senha", modifier)
}
