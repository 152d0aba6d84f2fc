/*
 * View model of the register and profile screens; the screens observe its single AuthUiState flow.
 * Each profile action goes through call, which marks loading, runs a repository request in
 * viewModelScope and writes back the message or error. Register launches AppStartupTask instead.
 */
package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Account creation (register screen) and the account's profile: view, edit, password, avatar, deletion. */
class AuthViewModel(application: Application) : AndroidViewModel(application) {
    val context = application.applicationContext
    val repository = AuthRepository(ApiClient.apiService, context)
    val uiState = MutableStateFlow(AuthUiState())

    fun register(username: String, email: String, password: String) {
        viewModelScope.launch(block = AppStartupTask(null, this, username, email, password, 1))
    }

    /** Runs one account call: loading, then its message or error; onSuccess gets its value. */
    private fun <T> call(request: suspend () -> Result<T>, success: (T) -> String?) {
        // Old messages are cleared and loading is set synchronously, before the coroutine starts.
        uiState.value = uiState.value.copy(isLoading = true, errorMessage = null, successMessage = null)
        viewModelScope.launch {
            request()
                .onSuccess {
                    // success runs first, and some success lambdas store the user in uiState. The
                    // next line then copies from that updated value, so both changes survive.
                    val message = success(it)
                    uiState.value = uiState.value.copy(isLoading = false, successMessage = message)
                }
                .onFailure { uiState.value = uiState.value.copy(isLoading = false, errorMessage = it.message ?: "Erro de conexão") }
        }
    }

    /**
     * A null message leaves no notice on screen after a profile load.
     */
    fun loadProfile() = call({ repository.getProfile() }) { uiState.value = uiState.value.copy(user = it); null }

    fun updateProfile(username: String) =
        call({ repository.updateProfile(username.trim()) }) { uiState.value = uiState.value.copy(user = it); "Perfil atualizado" }

    /**
     * The string returned by the repository is shown as the notice as it is.
     */
    fun changePassword(current: String, new: String) = call({ repository.changePassword(current, new) }) { it }

    /** The image the picker returned (a content or file Uri). */
    fun uploadAvatar(uri: Uri) =
        call({ repository.uploadAvatar(context, uri) }) { url -> uiState.value = uiState.value.copy(user = uiState.value.user?.copy(avatarUrl = url)); "Foto atualizada" }

    /**
     * Sets accountDeleted for the screen to act on, with no notice.
     */
    fun deleteAccount() = call({ repository.deleteAccount() }) { uiState.value = uiState.value.copy(accountDeleted = true); null }
}
