/*
 * These methods wrap the ApiService calls for unlocking content by watching an ad. The flow is to
 * request an ad token, optionally report that playback started, then validate the view with its
 * duration and completion flag to get a stream token, which can be checked again later. Every call
 * runs on the IO dispatcher and sends the ANDROID_ID device identifier. Failures come back as
 * Error results or false rather than as exceptions. requestAdToken must succeed before
 * validateAdWatch, because it sets adStartTime, and validateAdWatch measures the watch duration
 * from it.
 */
package flix.gratis.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log

import dagger.hilt.android.qualifiers.ApplicationContext

import flix.gratis.data.api.ApiService
import flix.gratis.data.models.AdValidateRequest
import flix.gratis.data.models.AdWatchStartRequest

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.AuthRepository

/**
 * Repositório responsável por validar visualizações de anúncios
 * 
 * Fluxo:
 * 1. Antes de mostrar o anúncio: requestAdToken()
 * 2. Depois que o usuário assiste o anúncio: validateAdWatch(token)
 * 3. Se validado: recebe stream_token
 */
@Singleton
class AdValidationRepository @Inject constructor(
    private val apiService: ApiService,
    private val authRepository: AuthRepository,
    @ApplicationContext private val context: Context
) {
    companion object {
        private const val TAG = "AdValidationRepo"
    }
    
    /**
     * Set by a successful requestAdToken. It is cleared after a successful validation or by
     * clearCurrentToken.
     */
    private var currentAdToken: String? = null
    /**
     * The time in epoch milliseconds when the last ad token arrived, and 0 after
     * clearCurrentToken.
     */
    private var adStartTime: Long = 0
    
    suspend fun getAuthToken(): String? {
        // Returns null when no auth token is stored; otherwise the token is prefixed with the
        // Bearer scheme.
        return authRepository.getAuthToken()?.let { "Bearer $it" }
    }
    
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        // Uses the ANDROID_ID secure setting as the device identifier, and falls back to "unknown"
        // when it is null.
        return android.provider.Settings.Secure.getString(
            context.contentResolver, 
            android.provider.Settings.Secure.ANDROID_ID
        ) ?: "unknown"
    }
    
    /**
     * Etapa 1: Solicita token antes de mostrar o anúncio
     * @param contentType tipo do conteúdo
     * @param contentId ID do conteúdo a ser liberado
     * @param adUnitId ID do anúncio (opcional)
     */
    suspend fun requestAdToken(
        contentType: String, 
        contentId: Int,
        adUnitId: String? = null
    ): AdTokenResult = withContext(Dispatchers.IO) {
        // Any exception here, such as a network failure, is returned as an Error result instead of
        // being thrown.
        try {
            Log.d(TAG, "Solicitando token para $contentType:$contentId")
            
            val deviceId = getDeviceId()
            val authToken = getAuthToken()
            
            val response = apiService.requestAdToken(
                token = authToken,
                deviceId = deviceId,
                contentType = contentType,
                contentId = contentId,
                adUnitId = adUnitId
            )
            
            // Both conditions must hold, so a success flag with no data is still treated as an
            // error.
            if (response.success && response.data != null) {
                currentAdToken = response.data.token
                // The watch clock starts when the token is received, not when the ad begins
                // playing.
                adStartTime = System.currentTimeMillis()
                
                // Only the first 20 characters of the token are written to the log.
                Log.d(TAG, "Token obtido: ${response.data.token.take(20)}... " +
                           "min_watch: ${response.data.minWatchSeconds}s")
                
                AdTokenResult.Success(
                    token = response.data.token,
                    minWatchSeconds = response.data.minWatchSeconds,
                    expiresAt = response.data.expiresAt
                )
            } else {
                Log.e(TAG, "Erro ao obter token: ${response.error}")
                // Uses a generic message when the server gives no error text.
                AdTokenResult.Error(response.error ?: "Erro desconhecido")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exceção ao solicitar token", e)
            AdTokenResult.Error(e.message ?: "Erro de conexão")
        }
    }
    
    /**
     * Etapa 2: Valida após o usuário assistir o anúncio
     * @return stream_token para reproduzir o conteúdo
     */
    suspend fun validateAdWatch(
        token: String,
        adCompleted: Boolean
    ): AdValidationResult = withContext(Dispatchers.IO) {
        try {
            // Integer division truncates to whole seconds: a start at 1_000_000 ms and a current
            // time of 1_031_500 ms gives 31. After clearCurrentToken, or with no earlier request,
            // the duration is measured from 0.
            val watchDuration = ((System.currentTimeMillis() - adStartTime) / 1000).toInt()
            
            Log.d(TAG, "Validando anúncio - duration: ${watchDuration}s, completed: $adCompleted")
            
            val deviceId = getDeviceId()
            
            // The device ID is sent both as its own argument and inside the request body.
            val response = apiService.validateAdWatch(
                deviceId = deviceId,
                request = AdValidateRequest(
                    token = token,
                    deviceId = getDeviceId(),
                    adCompleted = adCompleted,
                    watchDuration = watchDuration
                )
            )
            
            if (response.success && response.data != null) {
                Log.d(TAG, "Validação bem sucedida! Stream token: ${response.data.streamToken.take(20)}...")
                // Drops the stored ad token after a successful validation. adStartTime keeps its
                // value until the next requestAdToken or clearCurrentToken.
                currentAdToken = null
                
                AdValidationResult.Success(
                    streamToken = response.data.streamToken,
                    expiresAt = response.data.streamTokenExpires,
                    contentType = response.data.contentType,
                    contentId = response.data.contentId
                )
            } else {
                Log.e(TAG, "Validação falhou: ${response.error}")
                AdValidationResult.Error(response.error ?: "Validação falhou")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exceção ao validar", e)
            AdValidationResult.Error(e.message ?: "Erro de conexão")
        }
    }
    
    /**
     * Notifica que o usuário iniciou o anúncio
     */
    suspend fun notifyWatchStart(token: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val response = apiService.notifyAdWatchStart(
                deviceId = getDeviceId(),
                request = AdWatchStartRequest(token)
            )
            // Returns only the server's success flag, and any exception gives false.
            response.success
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao notificar início", e)
            false
        }
    }
    
    /**
     * Verifica se um token de stream ainda é válido
     */
    suspend fun verifyStreamToken(streamToken: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val response = apiService.verifyStreamToken(getDeviceId(), streamToken)
            // True only when the call succeeds and the data reports valid. Missing data, or valid
            // set to false, gives false.
            response.success && response.data?.valid == true
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao verificar token", e)
            false
        }
    }
    
    /**
     * Limpa o token atual
     */
    fun clearCurrentToken() {
        // Resets both fields, so a validation without a new requestAdToken measures its duration
        // from 0.
        currentAdToken = null
        adStartTime = 0
    }
}
