package unnamed

import retrofit2.HttpException
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.UserDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** The devices screen's model: the account's devices; removeDevice is in SuspendTaskLambda.kt. */
class DeviceRemovalScope(application: Application) : AndroidViewModel(application) {
    val apiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, application.applicationContext)
    val devicesState = MutableStateFlow(DevicesUiState())

    suspend fun loadDevices() {
        val token = authRepository.getAuthToken() ?: return
        devicesState.update { it.copy(isLoading = true, error = null) }
        try {
            val response = apiService.getDevices("Bearer $token", token)
            devicesState.update {
                if (response.success) it.copy(isLoading = false, devices = response.data.orEmpty())
                else it.copy(isLoading = false, error = response.error ?: "Erro ao carregar dispositivos")
            }
        } catch (e: Exception) {
            // A 401 ends the session, as removeDevice answers it: the screen offers the login.
            if (e is HttpException && e.c == 401) {
                devicesState.update { it.copy(isLoading = false, error = "Sessão expirada. Faça login novamente.", isSessionExpired = true) }
                return
            }
            devicesState.update { it.copy(isLoading = false, error = e.message ?: "Erro de conexão") }
        }
    }
}

data class DevicesUiState(
    val devices: List<UserDevice> = emptyList(),
    val isLoading: Boolean = false,
    val successMessage: String? = null,
    val error: String? = null,
    val isSessionExpired: Boolean = false
)

