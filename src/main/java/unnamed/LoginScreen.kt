/*
 * Shows the login form, and after a successful login runs the restart effect. The text fields
 * survive configuration changes through rememberSaveable. The view model's state drives the error
 * line, the button's loading state and the restart effect. That effect reads the latest state
 * through a holder refreshed after every composition.
 */
@file:JvmName("LoginScreen")

package unnamed

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

/** Login: username or e-mail and password; after a login the app starts again for the new session. */
@Composable
fun loginScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: LoginViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    var login by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    // The state as the restart effect reads it.
    val current = remember { mutableStateOf(state) }
    // Refreshed after each successful composition, so the running effect sees the newest state
    // without being restarted.
    SideEffect { current.value = state }
    // Starts again whenever restartPending changes, passing the view model, the context and the
    // state holder to SwitchableSuspendLambda kind 1.
    LaunchedEffect(state.restartPending) { runLambda(SwitchableSuspendLambda(viewModel, context, current, null, 1)) }

    AccountScreen(modifier, "Entrar na sua conta") {
        AccountField(login, { login = it }, "Usuário ou e-mail")
        AccountField(password, { password = it }, "Senha", password = true)
        AccountMessage(state.errorMessage)
        // The login is sent as typed; LoginViewModel.login trims it.
        AccountButton(state.isLoading, { viewModel.login(login, password) }, fazerLoginLabel)
        TextButton({ host.navigate("forgot_password") }) { Text("Esqueci minha senha", color = ColorPalette.textSecondary) }
        TextButton({ host.navigate("register") }) { Text("Não tem uma conta? Criar conta", color = ColorPalette.textSecondary) }
    }
}
