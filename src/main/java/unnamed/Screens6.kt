@file:JvmName("Screens6")

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

/**
 * Profile: so far only the session (issue 7 brings the rest): the user and logout, which starts
 * the app again; or the way to log in.
 */
@Composable
fun route6(host: vm2, modifier: Modifier?) {
    val viewModel: LoginViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    AccountScreen(modifier, "Perfil") {
        val user = state.user
        if (state.isLoggedIn) {
            if (user != null) {
                Text(user.name?.takeIf { it.isNotBlank() } ?: user.username, color = ColorPalette.textPrimary)
                Text(user.email.orEmpty(), color = ColorPalette.textSecondary)
            }
            AccountButton(false, {
                scope.launch {
                    viewModel.logout()
                    restartApp(context)
                }
            }) { Text("Sair da conta") }
            AccountButton(false, { host.navigate("my_series") }) { Text("Minhas séries") }
        } else {
            Text("Faça login para acessar sua conta.", color = ColorPalette.textSecondary)
            AccountButton(false, { host.navigate("login") }, fazerLoginLabel)
        }
    }
}
