@file:JvmName("PlayerScreens")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun playerScreen(host: vm2, type: String, id: Int, title: String, poster: String, seriesId: Int?, seriesName: String?, seasonNumber: Int?, initialPosition: Long, modifier: Modifier?) {
    ScreenPlaceholder(title, modifier)
}
