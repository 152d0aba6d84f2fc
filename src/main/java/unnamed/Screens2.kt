@file:JvmName("Screens2")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route2(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Buscar", modifier)
}
