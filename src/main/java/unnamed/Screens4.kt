@file:JvmName("Screens4")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route4(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Criar conta", modifier)
}
