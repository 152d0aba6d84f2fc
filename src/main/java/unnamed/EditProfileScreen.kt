/*
 * Holds two screens. The profile editor loads the user's profile and fills the username field once
 * from it. It saves through AuthViewModel and can return to the previous screen. The movies screen
 * starts ContentViewModel's work in an effect and builds its list rows from the collected state.
 */
@file:JvmName("EditProfileScreen")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/** Edit profile: the username (AuthViewModel.updateProfile), then back to the profile. */
@Composable
fun editProfileScreen(host: ScreenNavController, modifier: Modifier?) {
    // viewModel() returns the instance scoped to the current owner, so recompositions reuse the
    // same model.
    val viewModel: AuthViewModel = viewModel()
    val state by viewModel.uiState.collectAsState()
    // rememberSaveable keeps the typed text across configuration changes; it starts empty so the
    // effect below can fill it.
    var username by rememberSaveable { mutableStateOf("") }

    LaunchedEffect(Unit) { viewModel.loadProfile() }
    // Reruns whenever the loaded username changes, but only fills an empty field. If the user has
    // typed "bo" before "ana" loads, the field stays "bo".
    LaunchedEffect(state.user?.username) {
        if (username.isEmpty()) username = state.user?.username.orEmpty()
    }
    AccountScreen(modifier, "Editar perfil") {
        AccountField(username, { username = it }, "Nome de usuário")
        AccountMessage(state.errorMessage, state.successMessage)
        // Sends the field text exactly as typed, with no trimming or empty check.
        AccountButton(state.isLoading, { viewModel.updateProfile(username) }) { Text("Salvar") }
        TextButton({ host.popBackStack() }) { Text("Voltar", color = ColorPalette.textSecondary) }
    }
}

/** The movies screen: its movies by category (ContentViewModel). */
@Composable
fun moviesScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: ContentViewModel = viewModel()
    // Keyed on the model, so the effect restarts only when a different model instance arrives.
    LaunchedEffect(viewModel) { LambdaDispatcher(viewModel, 5).invoke(this) }
    val state = viewModel.uiState.collectAsState()
    // Rebuilt only when the model or host changes, so recompositions keep the same instance.
    val model = remember(viewModel, host) { MovieListModel(viewModel, host) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        // Receives the State object rather than its value, so reads happen inside the list
        // builder.
        DispatchLambda(model, state, 8).invoke(ListBuilderScope(this))
    }
}
