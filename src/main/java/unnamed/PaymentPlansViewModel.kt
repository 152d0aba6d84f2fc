/*
 * Holds the plans state, which starts empty and not loading. Each load call launches a new fetch
 * on viewModelScope, so leaving the screen cancels it and a repeated call fetches again.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import flix.gratis.data.models.PaymentPlan
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The plans of the payment gateway (mp_payment.php plans, loaded by AppCoroutineBody kind 5). */
class PaymentPlansViewModel(application: Application) : AndroidViewModel(application) {
    val apiService = ApiClient.apiService
    val authRepository = AuthRepository(apiService, application.applicationContext)
    val state = MutableStateFlow(PaymentPlansUiState())

    fun load() {
        viewModelScope.launch { AppCoroutineBody(this@PaymentPlansViewModel, 5).invoke(this) }
    }
}

/**
 * gatewayEnabled stays false until a load sets it, and planListScreen shows no subscribe buttons
 * while it is false.
 */
data class PaymentPlansUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    val plans: List<PaymentPlan> = emptyList(),
    val gatewayEnabled: Boolean = false
)
