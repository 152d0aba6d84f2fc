/*
 * Keeps the login state in a MutableStateFlow and works through AuthRepository. On creation it
 * reads whether a session exists and, if one does, fetches the profile. login sends the
 * credentials with the device details and a stored push token, and sets restartPending on success.
 * logout clears the repository session first, then resets the state.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The login screen's model and the session's: login (then a restart, restartPending), logout. */
class LoginViewModel(application: Application) : AndroidViewModel(application) {
    val context: Context = application.applicationContext
    val repository = AuthRepository(ApiClient.apiService, context)
    val uiState = MutableStateFlow(LoginUiState())

    init {
        viewModelScope.launch {
            val loggedIn = repository.isLoggedIn.first()
            uiState.update { it.copy(isLoggedIn = loggedIn) }
            // A failed profile fetch is ignored: isLoggedIn stays true while user remains null.
            if (loggedIn) repository.getProfile().onSuccess { user -> uiState.update { it.copy(user = user) } }
        }
    }

    /** Logs in with a username or e-mail and this device's details, as register sends them. */
    fun login(login: String, password: String) {
        // Clears any earlier error before the request, so the screen shows only this attempt's
        // outcome.
        uiState.update { it.copy(isLoading = true, errorMessage = null) }
        viewModelScope.launch {
            // The token may be missing; null is then passed to the repository as it is.
            val fcmToken = context.getSharedPreferences("telamax_prefs", Context.MODE_PRIVATE).getString("fcm_token", null)
            // On failure the error's message is shown, or a fixed message when it has none.
            // isLoading is reset on both outcomes.
            repository.login(
                login.trim(), password, DeviceIdProvider.getDeviceId(context), Build.DEVICE,
                "${Build.MANUFACTURER} ${Build.MODEL}", Build.VERSION.RELEASE, "1.0.18", fcmToken
            ).onSuccess { user ->
                uiState.update { it.copy(isLoading = false, isLoggedIn = true, user = user, restartPending = true) }
            }.onFailure { error ->
                uiState.update { it.copy(isLoading = false, errorMessage = error.message ?: "Erro ao fazer login") }
            }
        }
    }

    suspend fun logout() {
        repository.logout()
        // A fresh LoginUiState also clears user and restartPending. It is set only after
        // repository.logout returns.
        uiState.value = LoginUiState()
    }
}
