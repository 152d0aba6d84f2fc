@file:JvmName("Screens13")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route13(onBack: () -> Unit, modifier: Modifier?) {
    ScreenPlaceholder("Suporte", modifier)
}
