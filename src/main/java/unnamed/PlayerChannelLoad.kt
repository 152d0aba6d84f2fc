package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The outer check reads the passed state, but the inner check re-reads the view model's own state
 * before starting a load.
 */
fun loadEpisodesIfNeeded(vm: CastPlayerViewModel, state: StateFlow<PlayerUiState>, isNewSeries: Boolean, seasonNumber: Int) {
    if (isNewSeries && state.value.isVipUser && state.value.channels.isEmpty()) {
        val uiState = vm.uiState
        // Start loading only once, while nothing has been loaded yet
        if (uiState.value.channels.isEmpty()) {
            // Loading is flagged before the launch so the UI shows it at once, not after the
            // coroutine starts.
            uiState.update { it.copy(isLoadingChannels = true) }
            // The channels with their categories (AppCoroutineBody kind 7).
            vm.viewModelScope.launch { AppCoroutineBody(vm, 7).invoke(this) }
        }
        vm.setCurrentPosition(seasonNumber)
    }
}
