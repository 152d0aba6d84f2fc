package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object a33 {
    /** The TV pairing screen; [onPaired] runs once the TV is paired. */
    @JvmStatic
    @Composable
    fun r(onPaired: () -> Unit, modifier: Modifier?) {
        ScreenPlaceholder("Conectar TV", modifier)
    }
}
