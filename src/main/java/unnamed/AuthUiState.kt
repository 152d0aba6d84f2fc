package unnamed

/** State of the account screens (register, profile). */
data class AuthUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val user: flix.gratis.data.models.User? = null,
    val accountDeleted: Boolean = false
)
