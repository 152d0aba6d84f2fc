package unnamed

/** What the phone splash shows once StartupViewModel.startupLoad has decided. */
sealed class StartupState {
    /** Nothing blocks the app: loading, or loaded and free to go on. */
    object Idle : StartupState()

    data class Maintenance(val message: String) : StartupState()

    data class UpdateRequired(val message: String, val url: String) : StartupState()

    /** Play's in-app update, of the config's type ("flexible" or "immediate"). */
    data class InAppUpdate(val type: String, val minVersionCode: Int) : StartupState()
}
