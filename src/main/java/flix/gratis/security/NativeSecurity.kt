/*
 * Declares a JNI entry point for a native security check with one switch per check; the companion
 * exposes a shared instance and loads the native library when the class is first initialised.
 */
package flix.gratis.security

import android.content.Context
import unnamed.LogHelper

class NativeSecurity {
    
    external fun performSecurityCheck(
        context: Context,
        expectedSignature: String?,
        checkRoot: Boolean,
        checkDebug: Boolean,
        checkEmulator: Boolean,
        checkHooks: Boolean,
        checkSignature: Boolean,
        checkInstaller: Boolean
    ): Int
    
    companion object {
        @JvmField
        val instance = NativeSecurity()
        
        init {
            try {
                // A failed load is only logged, so later calls to the external method throw
                // UnsatisfiedLinkError.
                System.loadLibrary("telamax_security")
                android.util.Log.d("NativeSecurity", "Biblioteca de segurança nativa carregada com sucesso")
            } catch (e: UnsatisfiedLinkError) {
                LogHelper.logError("Erro ao carregar biblioteca nativa: ", e.message, "NativeSecurity")
            }
        }
    }
}
