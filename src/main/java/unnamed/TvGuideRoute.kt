/*
 * Hands the guide route's controller and modifier unchanged to TvGuideScreen.
 */
@file:JvmName("TvGuideRoute")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun tvGuideScreen(host: ScreenNavController, modifier: Modifier?) {
    TvGuideScreen(host, modifier)
}
