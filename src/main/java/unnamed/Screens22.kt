@file:JvmName("Screens22")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The shorts feed (route "shorts"). */
@Composable
fun route22(host: ScreenNavController, modifier: Modifier?) {
    ShortsScreen(host)
}
