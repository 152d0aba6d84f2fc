/*
 * Runs the forgotten-password flow through one state flow. requestCode stores the trimmed e-mail
 * and hands the request to AppCoroutineBody. verifyCode trades the code for a reset token, and
 * resetPassword sends that token with the new password. Both later calls read the e-mail from
 * state, so requestCode must come first, and verifyCode must succeed to supply the token.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The steps of a forgotten password: the e-mail, the code sent to it, the new password, done. */
enum class PasswordResetStep { EMAIL, CODE, NEW_PASSWORD, DONE }

data class PasswordResetUiState(
    val step: PasswordResetStep = PasswordResetStep.EMAIL,
    val isLoading: Boolean = false,
    val error: String? = null,
    val email: String = "",
    /** Seconds the code stays valid. */
    val expiresIn: Int = 0,
    val resetToken: String? = null,
    val successMessage: String? = null
)

/** The forgot-password screen's model (password_reset.php request, verify, reset). */
class PasswordResetViewModel(application: Application) : AndroidViewModel(application) {
    val authRepository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val state = MutableStateFlow(PasswordResetUiState())

    /** Sends a code to [email]; the code step follows. */
    fun requestCode(email: String) {
        // Stored before the request starts, so verifyCode, resetPassword and restart all read the
        // trimmed address.
        state.update { it.copy(email = email.trim()) }
        // The request runs on viewModelScope and is cancelled with the model.
        viewModelScope.launch { AppCoroutineBody(this@PasswordResetViewModel, email.trim(), 4).invoke(this) }
    }

    fun verifyCode(code: String) {
        // Loading is set and the old error cleared before the call, so a retry shows no stale
        // message.
        state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // On success the token is kept and the step moves to NEW_PASSWORD; on failure the step
            // stays and a fixed text replaces a missing exception message.
            authRepository.verifyPasswordResetCode(state.value.email, code.trim())
                .onSuccess { response ->
                    state.update { it.copy(step = PasswordResetStep.NEW_PASSWORD, isLoading = false, resetToken = response.resetToken) }
                }
                .onFailure { e -> state.update { it.copy(isLoading = false, error = e.message ?: "Código inválido ou expirado") } }
        }
    }

    fun resetPassword(newPassword: String) {
        state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // E-mail and token are read when the coroutine runs, not when the button was pressed.
            authRepository.resetPassword(state.value.email, state.value.resetToken.orEmpty(), newPassword)
                .onSuccess { message -> state.update { it.copy(step = PasswordResetStep.DONE, isLoading = false, successMessage = message) } }
                .onFailure { e -> state.update { it.copy(isLoading = false, error = e.message ?: "Erro ao redefinir senha") } }
        }
    }

    /** Back to the e-mail step (a new code). */
    fun restart() {
        // Only the e-mail survives; the step, token and messages return to their defaults.
        state.value = PasswordResetUiState(email = state.value.email)
    }
}
