package unnamed

import androidx.lifecycle.ViewModel
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.PaymentStatusData
import flix.gratis.data.models.PixChargeData
import kotlinx.coroutines.flow.MutableStateFlow

/** The payment screen's model: the PIX charge and its status (checkPaymentStatus is in SuspendTaskLambda.kt). */
class PaymentStatusChecker : ViewModel() {
    val apiService = ApiClient.apiService
    val uiState = MutableStateFlow(PaymentUiState())

    /** Asks the backend once whether the current charge is paid (LambdaDispatcher kind 6). */
    suspend fun check() {
        val charge = uiState.value.charge ?: return
        try {
            val response = apiService.checkPaymentStatus(charge.transactionId)
            val data = response.data
            if (response.success && data != null) {
                uiState.value = uiState.value.copy(paymentStatus = data)
                if (data.isPaid) onPaid()
            }
        } catch (_: Exception) {
        }
    }

    fun onPaid() {
        uiState.value = uiState.value.copy(isPaid = true)
    }
}

data class PaymentUiState(
    val charge: PixChargeData? = null,
    val paymentStatus: PaymentStatusData? = null,
    val isPaid: Boolean = false
)
