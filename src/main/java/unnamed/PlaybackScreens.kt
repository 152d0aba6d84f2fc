@file:JvmName("PlaybackScreens")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun playbackScreen(type: String, id: Int, title: String, host: vm2, modifier: Modifier?, seriesId: Int?, seriesName: String?, seasonNumber: Int?, posterUrl: String?, position: Long) {
    ScreenPlaceholder(title, modifier)
}

@Composable
fun route28(host: vm2) {
    ScreenPlaceholder("Configurações")
}
