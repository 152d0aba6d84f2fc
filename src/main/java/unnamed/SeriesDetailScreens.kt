@file:JvmName("SeriesDetailScreens")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun seriesDetailScreen(host: vm2, seriesId: Int, autoPlay: Boolean, seasonNumber: Int?, episodeNumber: Int?, position: Long, modifier: Modifier?, viewModel: Any?) {
    ScreenPlaceholder("Série", modifier)
}
