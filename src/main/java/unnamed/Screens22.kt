@file:JvmName("Screens22")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The shorts feed (route "shorts"). */
@Composable
fun route22(host: vm2, modifier: Modifier?) {
    ShortsScreen(host)
}
