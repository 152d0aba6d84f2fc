@file:JvmName("Screens14")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route14(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Favoritos", modifier)
}
