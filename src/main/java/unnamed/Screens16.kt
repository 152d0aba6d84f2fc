@file:JvmName("Screens16")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route16(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("TelaMax", modifier)
}
