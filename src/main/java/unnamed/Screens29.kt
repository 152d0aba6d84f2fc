@file:JvmName("Screens29")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun route29(host: vm2, modifier: Modifier?) {
    // Until the TV home's own load (TvHomeViewModel) feeds it, the home publishes the content the
    // splash loaded to the Android TV home-screen channel (updateRecentChannel throttles itself).
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        val component = EntryPointAccessors.fromApplication(context, ReceiverComponent::class.java)
        val content = component.contentStates.get()
        withContext(Dispatchers.IO) {
            updateRecentChannel(component.provider.get(), content.movies.value, content.series.value)
        }
    }
    ScreenPlaceholder("Início", modifier)
}
