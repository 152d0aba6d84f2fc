@file:JvmName("Screens20")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route20(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Minhas séries", modifier)
}
