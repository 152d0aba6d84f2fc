/*
 * Sends a ticket rating and mirrors its progress in _uiState. isSubmitting is set before the
 * request and cleared on success, on an API error and on any exception. The message falls back to
 * a fixed text when the response has none.
 */
package unnamed

import flix.gratis.data.models.RateTicketRequest

suspend fun RatingViewModel.submitRating(ticketId: Int, score: Int) {
    // Clears any earlier error or success before the new request starts.
    _uiState.value = _uiState.value.copy(isSubmitting = true, errorMessage = null, ratingSubmitted = false)

    try {
        val token = authRepository.getAuthToken()
        val authHeader = "Bearer ${token ?: ""}"

        val request = RateTicketRequest(ticketId, score)

        val response = apiService.rateTicket(authHeader, request)

        if (response.success) {
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                ratingSubmitted = true
            )
            // Runs only after the state already shows the rating as submitted.
            onRatingSubmitted(ticketId)
        } else {
            _uiState.value = _uiState.value.copy(
                isSubmitting = false,
                errorMessage = response.error ?: "Erro ao enviar avaliação"
            )
        }
    } catch (e: Exception) {
        _uiState.value = _uiState.value.copy(
            isSubmitting = false,
            errorMessage = "Erro de conexão: ${e.message}"
        )
    }
}
