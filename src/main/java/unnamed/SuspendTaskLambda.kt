package unnamed

import android.util.Log
import flix.gratis.data.models.RemoveDeviceRequest
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.flow.update

suspend fun DeviceRemovalScope.removeDevice(deviceId: Int) {
    try {
        val authToken = authRepository.getAuthToken()
        // With no stored token the call is skipped and the state stays unchanged.
        if (authToken != null) {
            val bearerToken = "Bearer $authToken"
            val request = RemoveDeviceRequest(deviceId = deviceId)
            // The token is passed twice, once with the Bearer prefix and once bare.
            val response = apiService.removeDevice(bearerToken, authToken, request)

            if (response.success) {
                // Drops the removed device from the list locally, so no reload is needed.
                devicesState.update { current ->
                    current.copy(
                        devices = current.devices.filter { it.id != deviceId },
                        successMessage = "Dispositivo removido com sucesso"
                    )
                }
            } else {
                devicesState.update { current ->
                    current.copy(error = response.error ?: "Erro ao remover dispositivo")
                }
            }
        }
    } catch (e: we1) {
        val errorMessage = ErrorMessageFormatter.format(e.c, "Erro do servidor (", ")")
        // A 401 marks the session as expired instead of showing the server-error text.
        if (e.c == 401) {
            devicesState.update { current ->
                current.copy(
                    error = "Sessão expirada. Faça login novamente.",
                    isSessionExpired = true
                )
            }
        } else {
            devicesState.update { current ->
                current.copy(error = errorMessage)
            }
        }
    } catch (e: Exception) {
        // Any other failure shows its message, or a generic connection error when there is none.
        devicesState.update { current ->
            current.copy(error = e.message ?: "Erro de conexão")
        }
    }
}

suspend fun PaymentStatusChecker.checkPaymentStatus(paymentId: Int) {
    try {
        val response = apiService.checkPaymentStatus(paymentId)
        val paymentData = response.data
        // State changes only when the call succeeds and carries data; onPaid runs only once it
        // reports paid.
        if (response.success && paymentData != null) {
            uiState.value = uiState.value.copy(paymentStatus = paymentData)
            if (paymentData.isPaid) {
                onPaid()
            }
        }
    } catch (e: Exception) {
        // Errors are ignored here
    }
}

suspend fun SeriesDetailViewModel2.loadNewEpisodes(seriesId: Int, info: SeriesInfo) {
    try {
        // Counts episodes across all map entries; lists of 10 and 8 give 18.
        val totalEpisodes = info.episodes.values.sumOf { it.size }
        val totalSeasons = info.totalSeasons

        val result = episodeRepository.checkNewEpisodes(seriesId, totalEpisodes, totalSeasons)
        // A failed result leaves the counts unchanged.
        result.onSuccess { data ->
            Log.d(
                "SeriesDetailViewModel", "New episodes check: newEpisodes=${data.newEpisodes}, newSeasons=${data.newSeasons}"
            )
            uiState.update { current ->
                current.copy(
                    newEpisodesCount = data.newEpisodes,
                    newSeasonsCount = data.newSeasons
                )
            }
        }
    } catch (e: Exception) {
        Log.e("SeriesDetailViewModel", "Check new episodes error: ${e.message}")
    }
}

suspend fun EpgReminderViewModel.clearReminder(channelId: Int, programId: String) {
    reminderRepository.removeReminder(channelId, programId).fold(
        onSuccess = { success ->
            _uiState.update {
                it.copy(
                    successMessage = success,
                    reminders = it.reminders.filter { reminder ->
                        !(reminder.channelIdInt == channelId && reminder.programIdStr == programId)
                    }
                )
            }
        },
        onFailure = { error ->
            _uiState.update { it.copy(error = error.message) }
        }
    )
}
