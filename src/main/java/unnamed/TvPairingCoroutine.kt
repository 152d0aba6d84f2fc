/*
 * Runs the TV pairing request for a code and turns each outcome into a state published through
 * TvPairingViewModel.pairingStateOf: loading first, then success, limit reached, plan required, or
 * an error. The public constructor stores the view model and code and fixes switchIndex to 1, and
 * invokeSuspend then runs pair. On success the token, username, demo flag, avatar and demo IPTV
 * credentials are committed to the view model's prefs before the success state goes out. Failures
 * come either as a response with success false or as exceptions, and both paths classify the
 * server's error text by Portuguese substrings.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException
import android.os.Build
import android.util.Log
import flix.gratis.data.models.TvPairRequest
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import java.net.UnknownHostException

/**
 * switchIndex selects the job: 1 runs pairing. (Index 0, a copy of Compose's drag-gesture loop that
 * R8 merged into this class, is deleted: it needs Compose's private internals.)
 */
class TvPairingCoroutine private constructor(
    private val switchIndex: Int,
) {
    /**
     * Set only by the public constructor; the private one alone leaves both uninitialized, and
     * pair would then fail on first access.
     */
    private lateinit var viewModel: TvPairingViewModel
    private lateinit var serverCode: String

    constructor(viewModel: TvPairingViewModel, serverCode: String) : this(1) {
        this.viewModel = viewModel
        this.serverCode = serverCode
    }

    /**
     * The when has only an else branch, so every call runs pair whatever switchIndex holds; the
     * scope argument is not used.
     */
    suspend fun invokeSuspend(dispatcher: CoroutineScope) {
        when (switchIndex) {
            else -> pair()
        }
    }

    private suspend fun pair() {
        val prefs = viewModel.prefs
        // Loading is published before any device lookup or network call, so observers see it even
        // if the request fails at once.
        TvPairingViewModel.pairingStateOf(viewModel).publish(PairingLoading)
        try {
            val deviceId = DeviceIdProvider.instance.getDeviceId(viewModel.appContext)
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            val deviceName = "$manufacturer $model"
            val osVersion = Build.VERSION.RELEASE
            val request = TvPairRequest(serverCode, deviceId, deviceName, model, osVersion, "1.0.18")
            val response = viewModel.repository.pairTvDevice(request)

            // Success needs both the flag and non-null data; success true with null data falls
            // through to the error handling below, with the default message when error is null.
            if (response.success && response.data != null) {
                val token = response.data.token
                val username = response.data.user?.username ?: "Usu\u00e1rio"
                val avatarUrl = response.data.user?.avatarUrl
                // A null isDemo counts as false.
                val isDemo = response.data.isDemo == true
                Log.d(
                    "TvPairingVM",
                    "Saving pairing - Token: [hidden], Username: $username, Avatar: $avatarUrl, isDemo: $isDemo"
                )
                val editor = prefs.edit()
                    .putString("tv_token", token)
                    .putString("username", username)
                    .putBoolean("is_demo", isDemo)
                // An empty or null avatar is skipped rather than cleared, so any avatar_url
                // already stored stays in place.
                if (!avatarUrl.isNullOrEmpty()) {
                    editor.putString("avatar_url", avatarUrl)
                }
                if (isDemo && response.data.iptv != null) {
                    editor.putString("demo_server_url", response.data.iptv.serverUrl)
                    editor.putString("demo_username", response.data.iptv.username)
                    editor.putString("demo_password", response.data.iptv.password)
                    Log.d("TvPairingVM", "Demo IPTV credentials saved")
                }
                // commit writes synchronously, so the read-back below and the success state that
                // follows both see the new token.
                Log.d("TvPairingVM", "Pairing saved successfully: " + editor.commit())
                Log.d(
                    "TvPairingVM",
                    "Verify saved - Token: ${prefs.getString("tv_token", null) != null}, Username: " +
                        "${prefs.getString("username", null)}, Avatar: ${prefs.getString("avatar_url", null)}"
                )
                TvPairingViewModel.pairingStateOf(viewModel).publish(PairingSuccess(username, token))
                return
            }

            val error = response.error ?: "Erro ao parear dispositivo"
            // The order matters: "limite" or "atingido" wins first. For example, "Plano não inclui
            // TV, limite atingido" is reported as limit reached, not plan required. Only then is
            // "plano" with "não" checked, and anything else becomes a plain error.
            if (!error.contains("limite") && !error.contains("atingido")) {
                if (error.contains("plano") && error.contains("n\u00e3o")) {
                    TvPairingViewModel.pairingStateOf(viewModel).publish(PairingPlanRequired(error))
                    return
                }
                TvPairingViewModel.pairingStateOf(viewModel).publish(PairingError(error))
                return
            }
            TvPairingViewModel.pairingStateOf(viewModel).publish(PairingLimitReached(error))
        } catch (e: JsonSyntaxException) {
            TvPairingViewModel.pairingStateOf(viewModel)
                .publish(PairingError("Erro de comunica\u00e7\u00e3o com o servidor. Tente novamente."))
        } catch (e: HttpException) {
            // Any failure while reading the error body, or while parsing it below, leaves message
            // null.
            val body = try {
                e.response?.errorBody?.string()
            } catch (ex: Exception) {
                null
            }
            // The server reports failures as {"error": "..."}
            var message = try {
                val element = JsonTools.parse(body)
                if (element !is JsonObject) {
                    throw IllegalStateException("Not a JSON Object: $element")
                }
                (element.members["error"] as JsonElement?)?.asText()
            } catch (ex: Exception) {
                null
            }
            // The default text after the Elvis operator is never used, because this branch needs
            // message to be non-null.
            if (message != null && message.contains("limite") || message != null && message.contains("atingido")) {
                TvPairingViewModel.pairingStateOf(viewModel).publish(
                    PairingLimitReached(
                        message ?: "Limite de TVs atingido. Entre em contato com o propriet\u00e1rio da conta."
                    )
                )
                return
            }
            if (message != null && message.contains("plano") &&
                (message.contains("n\u00e3o") || message.contains("inclui"))
            ) {
                TvPairingViewModel.pairingStateOf(viewModel).publish(PairingPlanRequired(message))
                return
            }
            val status = e.code
            // A 400 that carries a server message keeps that message. Every other case is
            // replaced: a 400 with no message becomes the invalid-or-expired-code text, and a 403
            // becomes plan required when the text mentions "plano", otherwise the
            // no-active-subscription text. A 500 gets the server-error text, and any other status,
            // such as 404, is built by StringConcat.of from the status and the "Erro HTTP: "
            // prefix.
            if (status != 400 || message == null) {
                if (status == 400) {
                    message = "C\u00f3digo inv\u00e1lido ou expirado"
                } else if (status == 403) {
                    if (message != null && message.contains("plano")) {
                        TvPairingViewModel.pairingStateOf(viewModel).publish(PairingPlanRequired(message))
                        return
                    }
                    message = "Conta sem assinatura VIP ativa"
                } else if (status == 500) {
                    message = "Erro no servidor. Tente novamente."
                } else {
                    message = StringConcat.of(status, "Erro HTTP: ")
                }
            }
            TvPairingViewModel.pairingStateOf(viewModel).publish(PairingError(message))
        } catch (e: UnknownHostException) {
            TvPairingViewModel.pairingStateOf(viewModel).publish(PairingError("Sem conex\u00e3o com a internet"))
        } catch (e: SocketTimeoutException) {
            TvPairingViewModel.pairingStateOf(viewModel).publish(PairingError("Tempo de conex\u00e3o esgotado"))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("TvPairingVM", "Pairing error", e)
            TvPairingViewModel.pairingStateOf(viewModel)
                .publish(PairingError("Erro de conex\u00e3o. Verifique sua internet."))
        }
    }
}
