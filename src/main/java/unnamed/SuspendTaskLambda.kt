/*
 * Runs two network tasks as suspend extensions and folds each outcome into the receiver's state.
 * Device removal reads the auth token, sends the request, and on success drops the device from the
 * list; errors become messages, and HTTP 401 also flags the session as expired. Payment checking
 * copies a successful status into uiState and calls onPaid once it is paid. SuspendTaskLambda
 * picks one task by mode and casts its receiver to match.
 */
package unnamed

import retrofit2.HttpException
import flix.gratis.data.models.RemoveDeviceRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

suspend fun DeviceRemovalScope.removeDevice(deviceId: Int) {
    try {
        val authToken = authRepository.getAuthToken()
        // With no token nothing is sent and the state stays unchanged.
        if (authToken != null) {
            val bearerToken = "Bearer $authToken"
            val request = RemoveDeviceRequest(deviceId = deviceId)
            // The token is passed twice, once with the Bearer prefix and once bare.
            val response = apiService.removeDevice(bearerToken, authToken, request)

            if (response.success) {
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
    } catch (e: HttpException) {
        val errorMessage = ErrorMessageFormatter.format(e.c, "Erro do servidor (", ")")
        // Only status 401 sets isSessionExpired; other codes show the formatted message.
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
        // Catches non-HTTP failures and falls back to a fixed text when the message is null.
        devicesState.update { current ->
            current.copy(error = e.message ?: "Erro de conexão")
        }
    }
}

suspend fun PaymentStatusChecker.checkPaymentStatus(paymentId: Int) {
    try {
        val response = apiService.checkPaymentStatus(paymentId)
        val paymentData = response.data
        // A failed reply or missing data leaves uiState untouched.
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

/**
 * The merged suspend lambda of the bodies above: mode 0 removes a device (removeDevice), mode 1
 * polls a PIX charge (checkPaymentStatus); receiver is the view model, argument the id.
 */
class SuspendTaskLambda(
    private val receiver: Any,
    private val argument: Int,
    completion: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (mode) {
        // A mismatched mode and receiver fails with ClassCastException.
        0 -> (receiver as DeviceRemovalScope).removeDevice(argument)
        else -> (receiver as PaymentStatusChecker).checkPaymentStatus(argument)
    }
}

/** Retrofit's error for a non-2xx reply; c is its status code. */

val HttpException.c: Int get() = code()

object ErrorMessageFormatter {
    /** prefix + value + suffix: "Erro do servidor (500)". */
    @JvmStatic
    fun format(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
