/*
 * Draws the phone splash from StartupViewModel's flows. It shows a status screen with buttons for
 * maintenance, a required update, an in-app update or a connection error; otherwise it shows the
 * name, a progress bar and a status line. One effect runs once per view model, and a second moves
 * to home once loading has ended with no error while the state is Idle. The status icon and button
 * labels are composable bodies built once at file level and shared by every composition.
 */
@file:JvmName("SplashScreen")

package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

/** A body of ScreenContentLambda2 as the composable lambda it is compiled to. */
@Suppress("UNCHECKED_CAST")
internal fun <T> screenBody(key: Int, index: Int): T = composableLambdaInstance(key, false, ScreenContentLambda2(index)) as T

/**
 * Each key is distinct, and the index picks which ScreenContentLambda2 body the lambda draws.
 */
private val statusIcon: @Composable BoxScope.() -> Unit = screenBody(-1452781004, 16)
private val laterLabel: @Composable RowScope.() -> Unit = screenBody(-1452781005, 21)
private val exitLabel: @Composable RowScope.() -> Unit = screenBody(-1452781006, 23)
private val maintenanceRetryLabel: @Composable RowScope.() -> Unit = screenBody(-1452781007, 24)
private val installLabel: @Composable RowScope.() -> Unit = screenBody(-1452781008, 26)
private val retryLabel: @Composable RowScope.() -> Unit = screenBody(-1452781009, 27)

/**
 * The phone splash: the start-up load (StartupViewModel) with its
 * progress, then home; or the maintenance, update or error screen the load ends on.
 */
@Composable
fun splashScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: StartupViewModel = viewModel()
    // The cast throws ClassCastException when the composition's context is not itself an Activity,
    // for example a ContextWrapper around one.
    val activity = LocalContext.current as Activity
    val state by viewModel.state.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val status by viewModel.statusMessage.collectAsState()
    val error by viewModel.errorMessage.collectAsState()
    val loaded by viewModel.loaded.collectAsState()

    LaunchedEffect(viewModel) { LambdaDispatcher(viewModel, 12).invoke(this) }
    // Restarts whenever loaded, state or error changes. Home is entered only when all three agree,
    // so a maintenance or update state, or an error, keeps the splash up even after loaded turns
    // true.
    LaunchedEffect(loaded, state, error) {
        if (loaded && error == null && state == StartupState.Idle) goHome(host)
    }

    Box(
        (modifier ?: Modifier).fillMaxSize().background(ColorPalette.background).padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // Held in current so the smart cast to each subclass holds for message, url and type
        // inside the branches.
        when (val current = state) {
            is StartupState.Maintenance -> StatusScreen(
                "Em Manutenção",
                current.message.ifEmpty { "Estamos realizando melhorias. Volte em breve." }
            ) {
                // Retry runs initialize, which sets state back to Idle and loaded back to false
                // before loading again.
                Button(onClick = { viewModel.initialize() }, colors = primaryButton(), content = maintenanceRetryLabel)
                TextButton(onClick = { activity.finishAffinity() }, content = exitLabel)
            }
            is StartupState.UpdateRequired -> StatusScreen(
                "Atualização Necessária",
                current.message.ifEmpty { "Uma nova versão do TelaMax está disponível. Atualize para continuar." }
            ) {
                Button(onClick = { openStore(activity, current.url) }, colors = primaryButton(), content = installLabel)
                TextButton(onClick = { activity.finishAffinity() }, content = exitLabel)
            }
            is StartupState.InAppUpdate -> {
                // Keyed on current, so a new InAppUpdate state builds a new handler with its own
                // update manager, and the LaunchedEffect below restarts with it.
                val handler = remember(current) { StartupHandler(activity, current.type) }
                LaunchedEffect(handler) { LambdaDispatcher(handler, 2).invoke(this) }
                StatusScreen("Nova Versão Disponível", "Atualize o TelaMax para ter as últimas melhorias.") {
                    Button(onClick = { handler.start() }, colors = primaryButton(), content = installLabel)
                    // Only the "immediate" type hides Later; any other type, flexible included,
                    // lets the user go home.
                    if (current.type != "immediate") TextButton(onClick = { goHome(host) }, content = laterLabel)
                }
            }
            else -> if (error != null) {
                StatusScreen("Erro de Conexão", error.orEmpty()) {
                    Button(onClick = { viewModel.initialize() }, colors = primaryButton(), content = retryLabel)
                }
            } else {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("TelaMax", color = ColorPalette.primary, fontSize = 40.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(32.dp))
                    // progress is passed as a lambda, so the indicator reads the latest value when
                    // it draws.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier.fillMaxWidth(),
                        color = ColorPalette.primary,
                        trackColor = ColorPalette.cardBackground
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(status, color = ColorPalette.textSecondary, fontSize = 14.sp)
                }
            }
        }
    }
}

@Composable
private fun StatusScreen(title: String, message: String, actions: @Composable () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Box(content = statusIcon)
        Text(title, color = ColorPalette.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Text(message, color = ColorPalette.textSecondary, fontSize = 16.sp, textAlign = TextAlign.Center)
        actions()
    }
}

private fun goHome(host: ScreenNavController) {
    // Popping up to splash inclusively removes the splash from the back stack, so Back from home
    // leaves the app instead of returning here.
    host.navigate("home") { popUpTo("splash") { inclusive = true } }
}

private fun openStore(activity: Activity, url: String) {
    // An empty url falls back to the store page for this app's package. A failed start, such as no
    // app able to open the link, is swallowed, so the button then does nothing.
    val target = url.ifEmpty { "market://details?id=${activity.packageName}" }
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
    } catch (_: Exception) {
    }
}

@Composable
private fun primaryButton() = ButtonDefaults.buttonColors(containerColor = ColorPalette.primary, contentColor = ColorPalette.textPrimary)
