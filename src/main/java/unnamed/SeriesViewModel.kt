/*
 * Keeps the outcome messages of an episode report in uiState. Each report is started in
 * viewModelScope, which hands the episode, its series, the report type and description, and this
 * view model to AppStartupTask.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import flix.gratis.data.api.ApiClient
import androidx.lifecycle.viewModelScope
import flix.gratis.data.models.Episode
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The series detail screen's model. */
class SeriesViewModel(application: Application) : AndroidViewModel(application) {
    val repository = AuthRepository(ApiClient.apiService, application.applicationContext)
    val uiState = MutableStateFlow(SeriesUiState())

    /** Reports a problem with [episode] of [series] (report.php create). */
    fun reportEpisode(episode: Episode, reportType: String, description: String, series: SeriesInfo) {
        // viewModelScope cancels the report if the view model is cleared first.
        viewModelScope.launch { AppStartupTask(episode, reportType, description, series, this@SeriesViewModel, 3).invoke(this) }
    }
}
