/*
 * Draws the TV start screen from TvSplashViewModel's flows and moves on once loading ends. The
 * view model comes from the activity's default factory through tvViewModel. Its splash state picks
 * what the column shows, and progress and message feed the bar shown while loading. When the state
 * becomes SplashReady, a LaunchedEffect checks the stored TV token and navigates to the home or
 * pairing route.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The TV splash (route tv_splash): progress while TvSplashViewModel loads, the maintenance and
 * forced-update screens, an error with a retry; once ready, the TV home if this TV is paired
 * (a tv_token in "tv_auth"), else the pairing screen.
 */
@Composable
fun TvSplashScreen(host: AppNavigator) {
    val viewModel = tvViewModel<TvSplashViewModel>()
    val state by viewModel.splashState.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val message by viewModel.loadingMessage.collectAsState()
    val context = LocalContext.current

    // Keyed on the state, so the block runs again on each state change; the check inside skips
    // every state except SplashReady.
    LaunchedEffect(state) {
        if (state == SplashReady) {
            // Only whether "tv_token" holds a value is checked, not what the value is.
            val paired = context.getSharedPreferences("tv_auth", Context.MODE_PRIVATE).getString("tv_token", null) != null
            // The inclusive popUpTo drops tv_splash from the back stack, so Back from home or
            // pairing does not return to the splash.
            host.navigate(if (paired) "tv_home" else "tv_pairing") { popUpTo("tv_splash") { inclusive = true } }
        }
    }

    Column(
        Modifier.fillMaxSize().background(Color.Black).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("TelaMax", color = Color(0xFFE50914), fontSize = 48.sp, fontWeight = FontWeight.Bold)
        // The state is a delegated property and cannot be smart-cast, so it is bound to current to
        // reach each case's message and url.
        when (val current = state) {
            is SplashMaintenance -> {
                Text("Em manutenção", color = Color.White, fontSize = 24.sp)
                Text(current.message, color = Color.LightGray)
            }
            is SplashUpdateRequired -> {
                Text("Atualização necessária", color = Color.White, fontSize = 24.sp)
                Text(current.message, color = Color.LightGray)
                // Its label is SettingsContentLambda's default, "Atualizar Agora".
                Button(onClick = {
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(current.url))) }
                }) { runGroup(SettingsContentLambda(18), this) }
            }
            is SplashError -> {
                Text(current.message, color = Color.LightGray)
                // Retry calls load, which launches a new loading run in the view model's scope.
                Button(onClick = { viewModel.load() }) { runGroup(SettingsContentLambda(14), this) }
            }
            else -> {
                // This branch covers SplashLoading and SplashReady, so the bar stays up until the
                // navigation above replaces the screen.
                LinearProgressIndicator(progress = { progress }, modifier = Modifier.width(400.dp))
                Text(message, color = Color.LightGray)
            }
        }
    }
}
