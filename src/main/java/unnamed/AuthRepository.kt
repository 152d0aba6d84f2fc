/*
 * Keeps a signed-in user's session. It calls ApiService for login, registration, profile,
 * subscription, avatar, report and password-reset requests, and mirrors the results into a
 * Preferences DataStore and two SharedPreferences files. Public calls return a Result or a Boolean
 * in place of the exceptions caught in their try blocks, turning HTTP error bodies into message
 * strings. login and saveAuthData write the token and user fields that getAuthToken, the VIP
 * checks and isDemoUser read later; clearAuthData, run by logout and deleteAccount, wipes the
 * DataStore together with the DNS and demo entries. VIP state comes from checkVipStatusOnline,
 * which refreshes the cached subscription flag and falls back to isLocallyVip when the request
 * fails.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import flix.gratis.data.api.ApiService
import flix.gratis.data.models.CreateOfflineReportRequest
import flix.gratis.data.models.Plan
import flix.gratis.data.models.PasswordResetBody
import flix.gratis.data.models.PasswordResetRequestBody
import flix.gratis.data.models.PasswordResetVerifyBody
import flix.gratis.data.models.User
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The Context serves only DataStoreProvider and getSharedPreferences. Each stored value lives
 * under one of the companion keys, so changing a key string leaves data already on the device
 * unread.
 */
class AuthRepository(
    private val apiService: ApiService,
    private val context: Context
) {
    /**
     * Emits true whenever the token key exists in the DataStore, whatever its value, and re-emits
     * on every DataStore change. saveAuthData sets the key and clearAuthData removes it, so
     * collectors see login and logout without polling.
     */
    val isLoggedIn: Flow<Boolean> = DataStoreProvider.get(context).data.map { preferences ->
        preferences[AUTH_TOKEN_KEY] != null
    }

    companion object {
        /**
         * All keys are string keys, so booleans and numbers are written with toString and read
         * back with toBoolean or toIntOrNull; for example a plan id of 3 is stored as "3", and an
         * absent or non-numeric value reads as null.
         */
        private val AUTH_TOKEN_KEY = stringPreferencesKey("auth_token")
        private val USER_NAME_KEY = stringPreferencesKey("user_name")
        private val USER_EMAIL_KEY = stringPreferencesKey("user_email")
        private val USER_ID_KEY = stringPreferencesKey("user_id")
        private val USER_PLAN_ID_KEY = stringPreferencesKey("user_plan_id")
        private val HAS_ACTIVE_SUBSCRIPTION_KEY = stringPreferencesKey("has_active_subscription")
        private val SUBSCRIPTION_END_KEY = stringPreferencesKey("subscription_end")
        private val CUSTOM_DNS_KEY = stringPreferencesKey("custom_dns")
        /**
         * This is the DataStore copy of the demo flag; isDemoUser combines it with the is_demo
         * boolean kept in the tv_auth SharedPreferences.
         */
        private val IS_DEMO_KEY = stringPreferencesKey("is_demo")
    }

    // ==========================================
    // AUTH & PROFILE
    // ==========================================

    suspend fun login(
        login: String,
        password: String,
        deviceId: String? = null,
        deviceBrand: String? = null,
        deviceModel: String? = null,
        deviceOsVersion: String? = null,
        deviceAppVersion: String? = null,
        deviceAppBuild: String? = null
    ): Result<User> {
        // A reply counts as a login only when success is true and both token and user are present;
        // otherwise the server's error text, or a fixed message, becomes the failure.
        return try {
            val isEmail = login.contains("@")
            val request = flix.gratis.data.models.LoginRequest(
                username = if (!isEmail) login else null,
                email = if (isEmail) login else null,
                password = password,
                deviceId = deviceId,
                deviceBrand = deviceBrand,
                deviceModel = deviceModel,
                deviceOsVersion = deviceOsVersion,
                deviceAppVersion = deviceAppVersion,
                deviceAppBuild = deviceAppBuild
            )
            val response = apiService.login(request)

            if (response.success && response.data?.token != null && response.data.user != null) {
                // A user only stays demo when the server also provides a DNS
                val user = response.data.user
                val savedUrl = response.data.dns
                // Worked case: isDemo true with dns null or "" gives a copy with isDemo false, so
                // the stored flag, the tv_auth entries and the returned user all treat the account
                // as standard; isDemo true with a non-empty dns is kept as is.
                val sanitizedUser = if (user.isDemo && savedUrl.isNullOrEmpty()) {
                    user.copy(isDemo = false)
                } else {
                    user
                }
                Log.d("AuthRepository", "login: Raw isDemo=${user.isDemo}, DNS=${savedUrl}, Sanitized isDemo=${sanitizedUser.isDemo}")

                // This runs before tv_auth is touched. For a standard user saveAuthData already
                // empties tv_auth, and for a demo user the demo entries are written only after the
                // clear that follows, so that clear does not wipe them.
                saveAuthData(response.data.token, sanitizedUser, savedUrl)
                
                // Clear pre-auth data before writing the new state
                val tvAuthPrefs = context.getSharedPreferences("tv_auth", android.content.Context.MODE_PRIVATE)
                // A failure while clearing is only logged and login goes on, since the DataStore
                // session has already been saved.
                try {
                    tvAuthPrefs.edit().clear().apply()
                } catch (e: Exception) {
                    Log.e("AuthRepository", "Error clearing pre-auth data", e)
                }

                // Save demo credentials if user is DEMO
                if (sanitizedUser.isDemo) {
                    // Stores the server URL, the username and the password passed to this call in
                    // tv_auth, where isDemoUser reads is_demo. apply writes to disk in the
                    // background, so the result can return before the file is flushed.
                    tvAuthPrefs.edit().apply {
                        putBoolean("is_demo", true)
                        putString("demo_server_url", savedUrl)
                        putString("demo_username", sanitizedUser.username)
                        putString("demo_password", password) // User's login password = DEMO password
                        apply()
                    }
                    Log.d("AuthRepository", "login: Saved DEMO credentials to tv_auth")
                } else {
                    // Clear demo flag and credentials from tv_auth if logging in as standard user
                    tvAuthPrefs.edit().apply {
                        // Together with clear(), this leaves tv_auth empty for a standard user, so
                        // isDemoUser then depends on the DataStore flag alone.
                        remove("is_demo")
                        remove("demo_server_url")
                        remove("demo_username")
                        remove("demo_password")
                        clear()
                        apply()
                    }
                    Log.d("AuthRepository", "login: Cleared DEMO credentials from tv_auth (Standard User)")
                }

                Result.success(sanitizedUser)
            } else {
                // A reply with success false, or one missing the token or the user, surfaces the
                // server's error string, or a fixed message when that is null.
                Result.failure(Exception(response.error ?: "Erro ao fazer login"))
            }
        } catch (e: HttpException) {
            // The error body can be read only once; it is parsed as an AuthResponse to pick up the
            // server's error text.
            val errorBody = e.response()?.errorBody()?.string()
            val errorMessage = try {
                val gson = com.google.gson.Gson()
                gson.fromJson(errorBody, flix.gratis.data.models.AuthResponse::class.java).error
            } catch (parseError: Exception) {
                // Reached when the body is missing or is not valid JSON for AuthResponse. A 401
                // and a 403 map to fixed messages, and any other code is embedded; for example a
                // 500 gives the generic text followed by (500).
                when (e.code()) {
                    401 -> "Usuário ou senha incorretos"
                    403 -> "Acesso negado"
                    else -> "Erro ao fazer login (${e.code()})"
                }
            }
            // A body that parses but has no error field yields null here, which falls back to the
            // generic login message.
            Result.failure(Exception(errorMessage ?: "Erro ao fazer login"))
        } catch (e: Exception) {
            // Network and other failures are passed through unchanged as the failure cause.
            Result.failure(e)
        }
    }

    suspend fun register(
        username: String,
        email: String,
        password: String,
        deviceId: String? = null,
        deviceBrand: String? = null,
        deviceModel: String? = null,
        deviceOsVersion: String? = null,
        deviceAppVersion: String? = null,
        deviceAppBuild: String? = null
    ): Result<User> {
        // Unlike login, a successful registration stores nothing locally: no token or profile
        // field is saved here.
        return try {
            val request = flix.gratis.data.models.RegisterRequest(
                username = username,
                email = email,
                password = password,
                deviceId = deviceId,
                deviceBrand = deviceBrand,
                deviceModel = deviceModel,
                deviceOsVersion = deviceOsVersion,
                deviceAppVersion = deviceAppVersion,
                deviceAppBuild = deviceAppBuild
            )
            val response = apiService.register(request)

            if (response.success && response.data?.user != null) {
                Result.success(response.data.user)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao criar conta"))
            }
        } catch (e: HttpException) {
            val errorMessage = try {
                val errorBody = e.response()?.errorBody()?.string()
                // An absent body becomes "", which JSONObject rejects, so control lands in the
                // fixed fallback; optString supplies the same fallback when the JSON has no error
                // key.
                val json = JSONObject(errorBody ?: "")
                json.optString("error", "Erro ao criar conta")
            } catch (jsonError: Exception) {
                "Erro ao criar conta"
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getProfile(): Result<User> {
        return try {
            // Without a stored token this fails with a not-authenticated message and makes no
            // network call.
            val token = getAuthToken() ?: return Result.failure(Exception("Não autenticado"))
            // The token is passed twice, once as a Bearer header value and once plain, matching
            // the two parameters ApiService.getProfile takes.
            val response = apiService.getProfile("Bearer $token", token)

            if (response.success && response.data?.user != null) {
                val user = response.data.user
                Log.d("AuthRepository", "getProfile: User ${user.username} with planId=${user.planId}, hasActiveSubscription=${user.hasActiveSubscription}")

                // Update local storage with fresh data
                // The VIP state itself is managed by checkVipStatusOnline()
                DataStoreProvider.get(context).edit { preferences ->
                    preferences[USER_NAME_KEY] = user.name ?: ""
                    // Nulls are stored as empty strings; an empty plan id later reads as null
                    // through toIntOrNull, which makes isLocallyVip return false.
                    preferences[USER_PLAN_ID_KEY] = user.planId?.toString() ?: ""
                    // This rewrites the cached subscription flag from the profile; a later
                    // checkVipStatusOnline overwrites it with the server's isVip.
                    preferences[HAS_ACTIVE_SUBSCRIPTION_KEY] = user.hasActiveSubscription.toString()
                    preferences[SUBSCRIPTION_END_KEY] = user.subscriptionEndDate ?: ""
                }
                Log.d("AuthRepository", "getProfile: Saved profile data (VIP status NOT updated here - use checkVipStatusOnline)")
                Result.success(user)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao carregar perfil"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun updateProfile(username: String): Result<User> {
        return try {
            val token = getAuthToken() ?: return Result.failure(Exception("Não autenticado"))
            val request = flix.gratis.data.models.UpdateProfileRequest(username)
            val response = apiService.updateProfile("Bearer $token", token, request)

            // On success only the name key is refreshed, and with the returned username rather
            // than user.name, which login and getProfile store. Other cached fields keep their old
            // values.
            if (response.success && response.data?.user != null) {
                // Update local storage
                DataStoreProvider.get(context).edit { preferences ->
                    preferences[USER_NAME_KEY] = response.data.user.username
                }
                Result.success(response.data.user)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao atualizar perfil"))
            }
        } catch (e: HttpException) {
            // serverError takes the error text from the JSON body, or falls back to the fixed
            // message.
            Result.failure(Exception(e.serverError("Erro ao atualizar perfil")))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun deleteAccount(): Result<Unit> {
        return try {
            val token = getAuthToken() ?: return Result.failure(Exception("Não autenticado"))
            val response = apiService.deleteAccount("Bearer $token", token)

            // Local data is wiped only after the server confirms the deletion; on any failure the
            // stored session stays intact.
            if (response.success) {
                clearAuthData()
                Result.success(Unit)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao excluir conta"))
            }
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            val errorMessage = try {
                val gson = com.google.gson.Gson()
                // A missing error field and an unparseable body both end in the same fixed
                // message.
                gson.fromJson(errorBody, flix.gratis.data.models.AuthResponse::class.java).error ?: "Erro ao excluir conta"
            } catch (parseError: Exception) {
                "Erro ao excluir conta"
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getPlans(): Result<List<Plan>> {
        return try {
            // This needs no token; the plan list is returned exactly as the server sends it.
            val response = apiService.getPlans()

            if (response.success && response.data != null) {
                Result.success(response.data.plans)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao carregar planos"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }


    /**
     * Asks the server whether the stored token has an active subscription and caches the answer.
     * Without a token it returns false and sends no request. Any exception, including an HTTP
     * error or a failed DataStore write, falls back to isLocallyVip, so an offline device keeps
     * its last known state.
     */
    suspend fun checkVipStatusOnline(): Boolean {
        // Reads one snapshot of the DataStore; first() suspends until the current value is loaded.
        val preferences = DataStoreProvider.get(context).data.first()
        val authToken = preferences[AUTH_TOKEN_KEY]

        if (authToken == null) {
            Log.d("AuthRepository", "checkVipStatusOnline: No token, returning false")
            return false
        }

        return try {
            Log.d("AuthRepository", "checkVipStatusOnline: Calling API subscription.php?action=check...")
            val response = apiService.checkSubscriptionStatus("Bearer $authToken")

            Log.d("AuthRepository", "checkVipStatusOnline: Response received:")
            Log.d("AuthRepository", "  - success=${response.success}")
            Log.d("AuthRepository", "  - isVip=${response.isVip}")
            Log.d("AuthRepository", "  - reason=${response.reason}")
            Log.d("AuthRepository", "  - planId=${response.planId}, planName=${response.planName}")
            Log.d("AuthRepository", "  - expiresAt=${response.expiresAt}, daysRemaining=${response.daysRemaining}")

            if (!response.isVip) {
                Log.w("AuthRepository", "checkVipStatusOnline: User is NOT VIP! Reason: ${response.reason} - ${response.message}")
            }

            // Update local cache with the online result
            DataStoreProvider.get(context).edit { prefs ->
                prefs[HAS_ACTIVE_SUBSCRIPTION_KEY] = response.isVip.toString()
            }
            Log.d("AuthRepository", "checkVipStatusOnline: Local cache updated with isVip=${response.isVip}")

            // The server's answer is cached in place of the profile's flag, but only the flag is
            // updated. isLocallyVip can therefore still return false later if the cached plan id
            // is 1 or missing.
            response.isVip
        } catch (e: Exception) {
            Log.e("AuthRepository", "checkVipStatusOnline: Network error - ${e.message}")
            Log.w("AuthRepository", "checkVipStatusOnline: Falling back to local verification")
            // Fallback to local check if online fails (offline mode)
            val localResult = isLocallyVip()
            Log.d("AuthRepository", "checkVipStatusOnline: Local fallback result=$localResult")
            localResult
        }
    }

    /**
     * Derives VIP status from cached values alone: a plan id above 1, a subscription flag of
     * "true" in any case, and an end date that is empty, unparseable or not yet past. Worked case:
     * plan "3", flag "true" and an empty end give true, while plan "1" gives false whatever the
     * flag.
     */
    suspend fun isLocallyVip(): Boolean {
        // 1. Check Plan ID local (Must be > 1)
        val planId = DataStoreProvider.get(context).data.first()[USER_PLAN_ID_KEY]?.toIntOrNull()

        // 2. Check Subscription Flag local (from login/profile or previous checks)
        val hasActive = DataStoreProvider.get(context).data.first()[HAS_ACTIVE_SUBSCRIPTION_KEY]?.toBoolean() ?: false

        // 3. Check Expiration local
        val subEndStr = DataStoreProvider.get(context).data.first()[SUBSCRIPTION_END_KEY]
        // The default is not expired, so a missing or unreadable end date never blocks VIP status
        // by itself.
        var isExpired = false
        if (!subEndStr.isNullOrEmpty()) {
            try {
                // Formats: yyyy-MM-dd HH:mm:ss, yyyy-MM-dd'T'HH:mm:ss or yyyy-MM-dd
                val formats = listOf(
                    java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()),
                    java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault()),
                    java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                )

                var expirationDate: java.util.Date? = null
                // Formats are tried in order and the first successful parse wins. A value with a T
                // separator fails the first pattern and matches the second, and a bare date
                // matches only the third. Parsing uses the device's default time zone.
                for (format in formats) {
                    try {
                        expirationDate = format.parse(subEndStr)
                        if (expirationDate != null) break
                    } catch (ignored: Exception) {}
                }

                if (expirationDate != null) {
                    // An end time at or after the current moment counts as still active; with the
                    // date-only format, the subscription counts as ended from midnight at the
                    // start of that day.
                    if (expirationDate.before(java.util.Date())) {
                        isExpired = true
                    }
                }
            } catch (e: Exception) {
                // Ignore parsing error
            }
        }

        // A null plan id, from an absent or non-numeric value, fails the check, as do 0 and 1.
        return planId != null && planId > 1 && hasActive && !isExpired
    }

    /**
     * Always returns success. The server call is made only when a token exists and its errors are
     * ignored, and local data is cleared either way.
     */
    suspend fun logout(): Result<Unit> {
        return try {
            // Call API logout if authenticated
            val token = getAuthToken()
            if (token != null) {
                try {
                    apiService.logout("Bearer $token", token)
                } catch (e: Exception) {
                    // Ignore errors during logout
                }
            }

            clearAuthData()
            Result.success(Unit)
        } catch (e: Exception) {
            clearAuthData()
            Result.success(Unit)
        }
    }

    /**
     * Returns the same result as checkVipStatusOnline, after its own token check; the local plan
     * id is read only for the log line.
     */
    suspend fun isPaidUser(): Boolean {
        val preferences = DataStoreProvider.get(context).data.first()
        val authToken = preferences[AUTH_TOKEN_KEY]

        if (authToken == null) {
            Log.d("AuthRepository", "isPaidUser: No token, returning false")
            return false
        }

        val localPlanId = DataStoreProvider.get(context).data.first()[USER_PLAN_ID_KEY]?.toIntOrNull()
        Log.d("AuthRepository", "isPaidUser: Starting online check (current local planId=$localPlanId)")

        val result = checkVipStatusOnline()
        Log.d("AuthRepository", "isPaidUser: Online VIP check result=$result")

        return result
    }

    /**
     * Returns the raw token without the Bearer prefix; each request method in this class adds the
     * prefix itself.
     */
    suspend fun getAuthToken(): String? {
        val preferences = DataStoreProvider.get(context).data.first()
        return preferences[AUTH_TOKEN_KEY]
    }

    /**
     * Returns the server's message, or a fixed success text when it is null; the stored token is
     * left unchanged.
     */
    suspend fun changePassword(currentPassword: String, newPassword: String): Result<String> {
        return try {
            val token = getAuthToken() ?: return Result.failure(Exception("Não autenticado"))
            val request = flix.gratis.data.models.ChangePasswordRequest(
                currentPassword = currentPassword,
                newPassword = newPassword
            )
            val response = apiService.changePassword("Bearer $token", token, request)

            if (response.success) {
                Result.success(response.message ?: "Senha alterada com sucesso")
            } else {
                Result.failure(Exception(response.error ?: "Erro ao alterar senha"))
            }
        } catch (e: HttpException) {
            Result.failure(Exception(e.serverError("Erro ao alterar senha")))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Copies the picked image into a temporary cache file so OkHttp can send it as a multipart
     * part named avatar, then deletes the file. The context parameter, not the repository's field,
     * supplies the ContentResolver and the cache directory.
     */
    suspend fun uploadAvatar(context: Context, imageUri: Uri): Result<String> {
        return try {
            val token = getAuthToken() ?: return Result.failure(Exception("Não autenticado"))

            val contentResolver = context.contentResolver
            // An unknown MIME type falls back to image/jpeg. Any type outside png, gif and webp
            // gets the jpg extension; for example an image/heic file is named .jpg but keeps its
            // own MIME type.
            val mimeType = contentResolver.getType(imageUri) ?: "image/jpeg"
            val inputStream = contentResolver.openInputStream(imageUri)
                ?: return Result.failure(Exception("Não foi possível ler a imagem"))

            // Pick the file extension from the MIME type
            val extension = when (mimeType) {
                "image/png" -> "png"
                "image/gif" -> "gif"
                "image/webp" -> "webp"
                else -> "jpg"
            }
            val tempFile: File
            // use closes the input stream after the copy, even if creating or writing the file
            // throws; such an error ends in the outer catch as a failure.
            inputStream.use {
                tempFile = File.createTempFile("avatar", ".$extension", context.cacheDir)
                tempFile.outputStream().use { out ->
                    inputStream.copyTo(out)
                }
            }

            // Create MultipartBody
            val requestBody = tempFile.asRequestBody(mimeType.toMediaTypeOrNull())
            // The form field name and the base file name are fixed; only the extension follows the
            // MIME type.
            val filePart = MultipartBody.Part.createFormData("avatar", "avatar.$extension", requestBody)

            // The temp file is removed whether or not the upload gets through.
            val response = try {
                apiService.uploadAvatar("Bearer $token", filePart)
            } finally {
                tempFile.delete()
            }

            if (response.success && response.data != null) {
                // A success without an avatarUrl returns an empty string rather than a failure.
                Result.success(response.data.avatarUrl ?: "")
            } else {
                Result.failure(Exception(response.error ?: "Erro ao fazer upload do avatar"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Sends the report with the stored token and returns the report id the server assigns.
     */
    suspend fun createOfflineReport(report: CreateOfflineReportRequest): Result<Int> {
        return try {
            val token = getAuthToken() ?: return Result.failure(Exception("Não autenticado"))
            val response = apiService.createOfflineReport("Bearer $token", report)

            if (response.success && response.data != null) {
                Result.success(response.data.reportId)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao enviar report"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * This needs no token, only the email. HTTP error bodies are parsed as ApiResponse for their
     * error text.
     */
    suspend fun requestPasswordReset(email: String): Result<flix.gratis.data.models.PasswordResetRequestResponse> {
        return try {
            val request = PasswordResetRequestBody(email)
            val response = apiService.requestPasswordReset(request)

            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.error ?: "Erro ao solicitar recuperação"))
            }
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            val errorMessage = try {
                val gson = com.google.gson.Gson()
                val errorResponse = gson.fromJson(errorBody, flix.gratis.data.models.ApiResponse::class.java)
                errorResponse.error ?: "Erro ao solicitar recuperação"
            } catch (jsonError: Exception) {
                "Erro ao solicitar recuperação"
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns the server's data on success; otherwise it fails with the server's text or a fixed
     * invalid-or-expired message.
     */
    suspend fun verifyPasswordResetCode(email: String, code: String): Result<flix.gratis.data.models.PasswordResetVerifyResponse> {
        return try {
            val request = PasswordResetVerifyBody(email, code)
            val response = apiService.verifyPasswordResetCode(request)

            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                Result.failure(Exception(response.error ?: "Código inválido ou expirado"))
            }
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            val errorMessage = try {
                val gson = com.google.gson.Gson()
                val errorResponse = gson.fromJson(errorBody, flix.gratis.data.models.ApiResponse::class.java)
                errorResponse.error ?: "Código inválido ou expirado"
            } catch (jsonError: Exception) {
                "Código inválido ou expirado"
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Success returns a fixed message rather than any server text. The caller supplies the reset
     * token, and nothing is written to local storage.
     */
    suspend fun resetPassword(email: String, resetToken: String, newPassword: String): Result<String> {
        return try {
            val request = PasswordResetBody(email, resetToken, newPassword)
            val response = apiService.resetPasswordWithToken(request)

            if (response.success) {
                Result.success("Senha alterada com sucesso")
            } else {
                Result.failure(Exception(response.error ?: "Erro ao redefinir senha"))
            }
        } catch (e: HttpException) {
            val errorBody = e.response()?.errorBody()?.string()
            val errorMessage = try {
                val gson = com.google.gson.Gson()
                val errorResponse = gson.fromJson(errorBody, flix.gratis.data.models.ApiResponse::class.java)
                errorResponse.error ?: "Erro ao redefinir senha"
            } catch (jsonError: Exception) {
                "Erro ao redefinir senha"
            }
            Result.failure(Exception(errorMessage))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Writes the whole session in one DataStore transaction. It then mirrors the DNS into
     * auth_check_prefs and, for a standard user, empties tv_auth.
     */
    suspend fun saveAuthData(token: String, user: User, serverDns: String?) {

        Log.d("AuthRepository", "saveAuthData: Saving user ${user.username} with planId=${user.planId}, hasActiveSubscription=${user.hasActiveSubscription} dns=${serverDns}")

        DataStoreProvider.get(context).edit { preferences ->
            preferences[AUTH_TOKEN_KEY] = token
            // Null strings become empty strings, so once a session is saved none of these keys is
            // missing.
            preferences[USER_NAME_KEY] = user.name ?: ""
            preferences[USER_EMAIL_KEY] = user.email ?: ""
            preferences[USER_ID_KEY] = user.id.toString()
            preferences[USER_PLAN_ID_KEY] = user.planId?.toString() ?: ""
            preferences[HAS_ACTIVE_SUBSCRIPTION_KEY] = user.hasActiveSubscription.toString()
            preferences[SUBSCRIPTION_END_KEY] = user.subscriptionEndDate ?: ""
            preferences[IS_DEMO_KEY] = user.isDemo.toString()
            
            // A null DNS removes any earlier value, so a previous account's DNS does not survive a
            // new login; an empty string is stored as is.
            if (serverDns != null) {
                preferences[CUSTOM_DNS_KEY] = serverDns
            } else {
                preferences.remove(CUSTOM_DNS_KEY)
            }
        }
        
        // Mirror the DNS host into SharedPreferences
        try {
            // The same host is kept under custom_dns_host, where getSharedPreferences can read it
            // synchronously. Errors here are only logged, since the DataStore write has already
            // completed.
            val prefs = context.getSharedPreferences("auth_check_prefs", android.content.Context.MODE_PRIVATE)
            if (serverDns != null) {
                prefs.edit().putString("custom_dns_host", serverDns).apply()
            } else {
                prefs.edit().remove("custom_dns_host").apply()
            }
        } catch (e: Exception) {
             Log.e("AuthRepository", "Error saving DNS to SP", e)
        }

        Log.d("AuthRepository", "saveAuthData: IS_DEMO_KEY saved as ${user.isDemo}")
        
        // FORCE CLEAR TV_AUTH FOR STANDARD USERS
        if (!user.isDemo) {
            try {
                context.getSharedPreferences("tv_auth", android.content.Context.MODE_PRIVATE)
                    .edit().clear().apply()
                Log.d("AuthRepository", "saveAuthData: Forced clear of tv_auth (Standard User)")
            } catch (e: Exception) {}
        }

        Log.d("AuthRepository", "saveAuthData: Saved planId=${user.planId}, hasActiveSubscription=${user.hasActiveSubscription}")
    }

    /**
     * Resets all three stores: every key in this DataStore, the custom_dns_host entry in
     * auth_check_prefs and all of tv_auth. After this, isLoggedIn emits false and getAuthToken
     * returns null.
     */
    suspend fun clearAuthData() {
        DataStoreProvider.get(context).edit { preferences ->
            preferences.clear()  // Clear all preferences
        }
        
        // Remove the DNS host from SharedPreferences
        try {
            context.getSharedPreferences("auth_check_prefs", android.content.Context.MODE_PRIVATE)
                .edit()
                .remove("custom_dns_host")
                .apply()
        } catch (e: Exception) {}

        // Clear pre-auth demo credentials from tv_auth preferences
        try {
            context.getSharedPreferences("tv_auth", android.content.Context.MODE_PRIVATE)
                .edit()
                .clear() 
                .apply()
            Log.d("AuthRepository", "clearAuthData: Cleared tv_auth preferences")
        } catch (e: Exception) {}
    }

    /**
     * A user counts as demo if either source says so; for example is_demo true in tv_auth with
     * "false" in the DataStore still gives true.
     */
    suspend fun isDemoUser(): Boolean {
        // 1. Check tv_auth (Fast check for Pre-Auth and just-logged-in demo users)
        val tvAuth = context.getSharedPreferences("tv_auth", android.content.Context.MODE_PRIVATE)
        val demoInTvAuth = tvAuth.getBoolean("is_demo", false)
        
        // 2. Check DataStore (Source of truth for logged-in users)
        val preferences = DataStoreProvider.get(context).data.first()
        // The DataStore value is a string: only "true", in any case, counts, and a missing key
        // reads as false.
        val demoInDataStore = preferences[IS_DEMO_KEY]?.toBoolean() ?: false
        
        val finalResult = demoInTvAuth || demoInDataStore

        Log.d("AuthRepository", "isDemoUser: tv_auth=$demoInTvAuth, dataStore=$demoInDataStore, FINAL=$finalResult")
        
        return finalResult
    }

    /**
     * Alias for getAuthToken, returning the same raw token.
     */
    suspend fun getToken(): String? = getAuthToken()

    /**
     * Alias for getProfile, so it also refreshes the cached profile fields.
     */
    suspend fun fetchCurrentUser(): Result<User> = getProfile()
}

/** The error text of a non-2xx reply's JSON body, else [fallback]. */
internal fun HttpException.serverError(fallback: String): String = runCatching {
    // runCatching turns a missing body, invalid JSON or a null parse result into null, and a null
    // error field also leads to the fallback.
    com.google.gson.Gson().fromJson(response()?.errorBody()?.string(), flix.gratis.data.models.ApiResponse::class.java).error
}.getOrNull() ?: fallback
