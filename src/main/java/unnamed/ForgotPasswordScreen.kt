/*
 * Walks a password reset through the model's state.step, which picks the form shown: the e-mail,
 * then the code, then a new password, then a success message with a login link. The e-mail, code
 * and password fields live in this screen. Each button passes its field to the model. The model's
 * state supplies the loading flag, the error, the e-mail shown and the code's lifetime.
 */
@file:JvmName("ForgotPasswordScreen")

package unnamed

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

/** Forgotten password: a code to the account's e-mail, the code, a new password (PasswordResetViewModel). */
@Composable
fun forgotPasswordScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: PasswordResetViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps the typed values across configuration changes and process recreation.
    var email by rememberSaveable { mutableStateOf("") }
    var code by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }

    AccountScreen(modifier, "Recuperar senha") {
        when (state.step) {
            PasswordResetStep.EMAIL -> {
                Text("Informe o e-mail da sua conta para receber um código.", color = ColorPalette.textSecondary)
                AccountField(email, { email = it }, "E-mail")
                AccountMessage(state.error)
                AccountButton(state.isLoading, { viewModel.requestCode(email) }) { Text("Enviar código") }
            }
            PasswordResetStep.CODE -> {
                // expiresIn is divided by 60 in integer math, so 900 shows 15 minutes and 119
                // shows 1.
                Text("Digite o código enviado para ${state.email}. Ele vale por ${state.expiresIn / 60} minutos.", color = ColorPalette.textSecondary)
                AccountField(code, { code = it }, "Código")
                AccountMessage(state.error)
                AccountButton(state.isLoading, { viewModel.verifyCode(code) }) { Text("Verificar código") }
                // The typed code is cleared before the restart, so a resent code starts from an
                // empty field.
                TextButton({ code = ""; viewModel.restart() }) { Text("Reenviar código", color = ColorPalette.textSecondary) }
            }
            PasswordResetStep.NEW_PASSWORD -> {
                AccountField(password, { password = it }, "Nova senha", password = true)
                AccountMessage(state.error)
                AccountButton(state.isLoading, { viewModel.resetPassword(password) }) { Text("Redefinir senha") }
            }
            PasswordResetStep.DONE -> {
                // Only the success message is shown here; the error slot is given null.
                AccountMessage(null, state.successMessage)
                TextButton({ goToLogin(host) }, content = fazerLoginLink)
            }
        }
    }
}
