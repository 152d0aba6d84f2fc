package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** A screen's view of the session: whether a user is logged in. */
class HomeViewModel2(application: Application) : AndroidViewModel(application) {
    val authRepository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val loginState = MutableStateFlow(LoginUiState())

    suspend fun loadLogin() {
        val loggedIn = authRepository.isLoggedIn.first()
        loginState.value = loginState.value.copy(isLoggedIn = loggedIn, user = if (loggedIn) authRepository.getProfile().getOrNull() else null)
    }
}
