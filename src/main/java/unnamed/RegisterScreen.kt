/*
 * Collects a new account's username, e-mail and password in saveable local state and sends them to
 * AuthViewModel.register. Once the view model reports a success message, the form gives way to a
 * success view with a login button. goToLogin returns to the login route, reusing it from the back
 * stack when it is there.
 */
@file:JvmName("RegisterScreen")

package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

/** Register: username, e-mail and password (AuthViewModel), then login. */
@Composable
fun registerScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: AuthViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the typed fields across configuration changes and process recreation.
    var username by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    AccountScreen(modifier, "Crie sua conta") {
        // A success message replaces the whole form, so nothing can be submitted twice from this
        // view.
        if (state.successMessage != null) {
            AccountMessage(null, state.successMessage)
            AccountButton(false, { goToLogin(host) }, fazerLoginAfterRegister)
        } else {
            AccountField(username, { username = it }, "Nome de usuário")
            AccountField(email, { email = it }, "E-mail")
            AccountField(password, { password = it }, "Senha", password = true)
            AccountMessage(state.errorMessage)
            // Username and e-mail are trimmed of surrounding spaces, while the password is sent
            // exactly as typed.
            AccountButton(state.isLoading, { viewModel.register(username.trim(), email.trim(), password) }) { Text("Criar conta") }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Já tem uma conta?", color = ColorPalette.textSecondary)
                TextButton({ goToLogin(host) }, content = entrarLink)
            }
        }
    }
}

/** Back to the login screen, which the account screens were opened from (or opened fresh). */
internal fun goToLogin(host: ScreenNavController) {
    // popBackStack returns false when no login entry is on the back stack, and only then is a
    // fresh login screen opened. Passing false for inclusive keeps the login entry itself.
    if (!host.popBackStack("login", false)) host.navigate("login")
}
