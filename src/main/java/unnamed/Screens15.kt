@file:JvmName("Screens15")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun route15(host: ScreenNavController, modifier: Modifier?) {
    TvGuideScreen(host, modifier)
}
