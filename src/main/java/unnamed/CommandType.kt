package unnamed

/** kotlinx.coroutines SharingStarted's command; PreferencesLambda kind 2 tests for START. */
typealias CommandType = kotlinx.coroutines.flow.SharingCommand
