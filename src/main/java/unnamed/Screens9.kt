@file:JvmName("Screens9")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route9(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Editar perfil", modifier)
}

@Composable
fun route21(host: vm2, modifier: Modifier?) {
    ScreenPlaceholder("Filmes", modifier)
}
