@file:JvmName("MovieScreens")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun movieScreen(host: vm2, movieId: Int, modifier: Modifier?, viewModel: Any?) {
    ScreenPlaceholder("Filme", modifier)
}
