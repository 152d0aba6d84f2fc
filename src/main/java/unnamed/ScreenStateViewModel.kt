package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A screen's model that loads once it is shown: loading and error around its load. */
abstract class ScreenStateViewModel : ViewModel() {
    val isLoading = MutableStateFlow(false)
    val error = MutableStateFlow<String?>(null)

    protected abstract suspend fun fetch()

    suspend fun load() {
        isLoading.value = true
        error.value = null
        try {
            fetch()
        } catch (e: Exception) {
            error.value = e.message ?: "Erro de conexão"
        } finally {
            isLoading.value = false
        }
    }
}
