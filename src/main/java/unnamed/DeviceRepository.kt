package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.TvDevice
import flix.gratis.data.models.TvGenerateCodeResponse
import flix.gratis.data.models.TvUnpairRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * The phone's TV pairing (tv_pairing, "Conectar TV"): a code for the TV to type (tv.php
 * generate-code), the account's TVs (devices) and unpairing one.
 */
class DeviceRepository(application: Application) : AndroidViewModel(application) {
    val apiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, application.applicationContext)
    val state = MutableStateFlow(TvPairingUiState())

    private suspend fun bearer() = "Bearer ${authRepository.getAuthToken() ?: ""}"

    /** Runs one tv.php call, clearing the last call's texts; a refused one shows the server's text. */
    private fun request(block: suspend () -> Unit) {
        viewModelScope.launch {
            state.value = state.value.copy(isLoading = true, error = null, message = null)
            try {
                block()
            } catch (e: HttpException) {
                state.value = state.value.copy(error = e.serverError("Erro do servidor (${e.code()})"))
            } catch (e: Exception) {
                state.value = state.value.copy(error = e.message ?: "Erro de conexão")
            }
            state.value = state.value.copy(isLoading = false)
        }
    }

    fun generateCode() = request {
        val response = apiService.generateTvPairingCode(bearer())
        state.value = state.value.copy(code = response.data, error = if (response.success) null else response.error)
    }

    fun loadTvDevices() = request { readTvDevices() }

    private suspend fun readTvDevices() {
        val response = apiService.getTvDevices(bearer())
        state.value = state.value.copy(devices = response.data?.devices.orEmpty(), error = if (response.success) null else response.error)
    }

    /** Unpairs a TV: its token stops working and the list is read again, under "TV desconectada". */
    fun unpair(device: TvDevice) = request {
        val response = apiService.unpairTvDevice(bearer(), TvUnpairRequest(tvId = device.id))
        state.value = state.value.copy(message = if (response.success) "TV desconectada" else null, error = response.error)
        if (response.success) readTvDevices()
    }
}

data class TvPairingUiState(
    val isLoading: Boolean = false,
    val code: TvGenerateCodeResponse? = null,
    val devices: List<TvDevice> = emptyList(),
    val message: String? = null,
    val error: String? = null
)
