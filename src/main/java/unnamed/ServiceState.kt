package unnamed

/** The state a Recomposer reports; PreferencesLambda kind 1 waits for ShutDown. */
typealias ServiceState = androidx.compose.runtime.Recomposer.State
