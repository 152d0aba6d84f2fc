/*
 * Renders the account profile from two view models: LoginViewModel decides whether the user is
 * logged in and supplies a fallback user, while AuthViewModel loads the profile, uploads the
 * avatar and deletes the account. Two effects react to state changes, loading the profile after
 * login and restarting the app once deletion has gone through. The buttons navigate by route name
 * through the host, and deletion waits on a confirmation dialog held in local state.
 */
@file:JvmName("ProfileScreen")
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package unnamed

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Profile: the user with plan and photo (AuthViewModel), the ways to edit it, change the password,
 * the devices, downloads, TVs, plans and support, the photo picker (uploadAvatar), account deletion and
 * logout, both of which start the app again; or the way to log in.
 */
@Composable
fun profileScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: LoginViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    val account: AuthViewModel = viewModel()
    val profile by account.uiState.collectAsState()
    val context = LocalContext.current
    var confirmDelete by remember { mutableStateOf(false) }
    // GetContent yields null when the picker is cancelled, so only a chosen image is uploaded.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) account.uploadAvatar(uri)
    }

    // Keyed on isLoggedIn, so the profile loads on first composition when already logged in and
    // again each time the flag turns true.
    LaunchedEffect(state.isLoggedIn) {
        if (state.isLoggedIn) account.loadProfile()
    }
    // Keyed on accountDeleted, so the restart runs once, when the flag becomes true, and not on
    // every recomposition.
    LaunchedEffect(profile.accountDeleted) {
        if (profile.accountDeleted) restartApp(context)
    }

    // Label and action pairs shown as text buttons in a FlowRow; the photo entry opens the picker
    // filtered to image MIME types, and the rest navigate to named routes.
    val links = listOf(
        "Alterar foto" to { picker.launch("image/*") },
        "Editar perfil" to { host.navigate("edit_profile") },
        "Alterar senha" to { host.navigate("change_password") },
        "Dispositivos" to { host.navigate("devices") },
        "Downloads" to { host.navigate("downloads") },
        "Conectar TV" to { host.navigate("tv_pairing") },
        "Planos" to { host.navigate("plans") },
        "Suporte" to { host.navigate("support") }
    )

    AccountScreen(modifier, "Perfil") {
        // Prefers the freshly loaded profile user and falls back to the login state's user until
        // it arrives; with neither, the user details are skipped but the actions still show.
        val user = profile.user ?: state.user
        if (state.isLoggedIn) {
            if (user != null) {
                // A null or blank name falls back to the username.
                Text(user.name?.takeIf { it.isNotBlank() } ?: user.username, color = ColorPalette.textPrimary)
                Text(user.email.orEmpty(), color = ColorPalette.textSecondary)
                Text("Plano: ${user.planName ?: "Gratuito"}", color = ColorPalette.textSecondary)
                if (user.avatarUrl != null) Text("Foto: ${user.avatarUrl}", color = ColorPalette.textSecondary)
            }
            AccountMessage(profile.errorMessage, profile.successMessage)
            FlowRow {
                for ((label, go) in links) TextButton(go) { Text(label, color = ColorPalette.textPrimary) }
            }
            AccountButton(false, ActionLambda(viewModel, context, 11)) { Text("Sair da conta") }
            TextButton({ confirmDelete = true }) { Text("Excluir conta", color = ColorPalette.primary) }
            // Both confirm and dismiss reset the flag, so the dialog closes either way; confirm
            // clears it before deletion starts.
            if (confirmDelete) {
                AccountConfirm("Excluir conta", "Sua conta e seus dados serão apagados. Deseja continuar?", "Sim, excluir", {
                    confirmDelete = false
                    account.deleteAccount()
                }) { confirmDelete = false }
            }
            AccountButton(false, { host.navigate("my_series") }) { Text("Minhas séries") }
        } else {
            Text("Faça login para acessar sua conta.", color = ColorPalette.textSecondary)
            AccountButton(false, { host.navigate("login") }, fazerLoginLabel)
        }
    }
}
