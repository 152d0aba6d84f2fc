package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.StateFlow

/** A state flow's read-only view (asStateFlow), as the view models expose their states. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ReadOnlyUiState<T>(flow: StateFlow<T>) : StateFlow<T> by flow
