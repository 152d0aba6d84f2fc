package unnamed

import flix.gratis.data.models.User

/** State of the login screen and of the session it opens. */
data class LoginUiState(
    val isLoggedIn: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val user: User? = null,
    /** Set after a login: the activity restarts so every screen reloads for the new session. */
    val restartPending: Boolean = false
)
