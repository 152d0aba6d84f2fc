package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.CreatePixChargeRequest
import flix.gratis.data.models.PaymentStatusData
import flix.gratis.data.models.PixChargeData
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.HttpException

/**
 * The payment screen's model: the PIX charge (mp_payment.php create_charge) and its status
 * (checkPaymentStatus is in SuspendTaskLambda.kt). Only the backend's answer marks it paid.
 */
class PaymentStatusChecker(application: Application) : AndroidViewModel(application) {
    val apiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, application.applicationContext)
    val uiState = MutableStateFlow(PaymentUiState())

    fun createCharge(planId: Int) {
        uiState.value = uiState.value.copy(isCreating = true, error = null)
        viewModelScope.launch {
            uiState.value = try {
                val response = apiService.createPixCharge(CreatePixChargeRequest(planId, authRepository.getAuthToken()))
                val data = response.data
                if (response.success && data != null) uiState.value.copy(isCreating = false, charge = data)
                else uiState.value.copy(isCreating = false, error = response.error ?: "Erro ao gerar PIX")
            } catch (e: HttpException) {
                uiState.value.copy(isCreating = false, error = if (e.code() == 401) "Faça login para assinar" else "Erro ao gerar PIX (${e.code()})")
            } catch (e: Exception) {
                uiState.value.copy(isCreating = false, error = "Erro de conexão: ${e.message}")
            }
        }
    }

    /** Asks the backend once whether the current charge is paid. */
    suspend fun check() {
        val charge = uiState.value.charge ?: return
        checkPaymentStatus(charge.transactionId)
    }

    /** The backend reports the charge paid: the subscription is read again, then the screen moves on. */
    fun onPaid() {
        viewModelScope.launch {
            authRepository.checkVipStatusOnline()
            uiState.value = uiState.value.copy(isPaid = true)
        }
    }
}

data class PaymentUiState(
    val charge: PixChargeData? = null,
    val paymentStatus: PaymentStatusData? = null,
    val isPaid: Boolean = false,
    val isCreating: Boolean = false,
    val error: String? = null
)
