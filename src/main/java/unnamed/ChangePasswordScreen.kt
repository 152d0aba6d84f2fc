/*
 * Shows the change-password form: two password fields kept in saveable state, the view model's
 * error or success message, a submit button and a back link. Submitting passes both fields to
 * AuthViewModel.changePassword, and the loading flag and the messages come from its uiState.
 */
@file:JvmName("ChangePasswordScreen")

package unnamed

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Change password: the current one and the new one (AuthViewModel.changePassword). */
@Composable
fun changePasswordScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: AuthViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the typed text across rotation and activity recreation; both fields
    // start empty.
    var current by rememberSaveable { mutableStateOf("") }
    var new by rememberSaveable { mutableStateOf("") }

    AccountScreen(modifier, "Alterar senha") {
        AccountField(current, { current = it }, "Senha atual", password = true)
        AccountField(new, { new = it }, "Nova senha", password = true)
        AccountMessage(state.errorMessage, state.successMessage)
        // Sends the fields as they stand at the click, with no check here that either one is
        // filled in.
        AccountButton(state.isLoading, { viewModel.changePassword(current, new) }) { Text("Alterar senha") }
        TextButton({ host.popBackStack() }) { Text("Voltar", color = ColorPalette.textSecondary) }
    }
}
