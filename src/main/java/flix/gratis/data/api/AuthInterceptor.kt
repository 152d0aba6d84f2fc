package flix.gratis.data.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Watches every reply of the backend: a 401 means the session is no longer valid, and the
 * callback that the running activity set is told so.
 */
class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 401) onSessionExpired?.invoke()
        return response
    }

    companion object {
        @Volatile
        private var onSessionExpired: (() -> Unit)? = null

        @JvmStatic
        fun setOnSessionExpired(callback: (() -> Unit)?) {
            onSessionExpired = callback
        }
    }
}
