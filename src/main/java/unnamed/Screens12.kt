@file:JvmName("Screens12")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route12(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Downloads", modifier)
}
