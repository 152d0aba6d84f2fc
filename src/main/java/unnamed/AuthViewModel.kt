package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Account creation (register screen). */
class AuthViewModel(application: Application) : AndroidViewModel(application) {
    val context = application.applicationContext
    val repository = AuthRepository(ApiClient.apiService, context)
    val uiState = MutableStateFlow(AuthUiState())

    fun register(username: String, email: String, password: String) {
        viewModelScope.launch(block = AppStartupTask(null, this, username, email, password, 1))
    }
}
