package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow

/** The series detail screen's model. */
class SeriesViewModel(application: Application) : AndroidViewModel(application) {
    val repository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val uiState = MutableStateFlow(SeriesUiState())
}
