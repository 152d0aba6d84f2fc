@file:JvmName("ShortsScreen")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The shorts feed (route "shorts"). */
@Composable
fun shortsScreen(host: ScreenNavController, modifier: Modifier?) {
    ShortsScreen(host)
}
