/*
 * Runs account flows end to end against the test backend: registration, login with the restart it
 * triggers, logout, a wrong password, a password reset by code, and the session-expired hook on a
 * 401. UI tests drive MainActivity through Screen taps and typing and wait for visible texts; the
 * others call the view models or AuthRepository directly and poll their state with waitUntil. Each
 * test first reads TestBackend.url only for its side effect, so the backend is set up before any
 * call.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.AuthInterceptor
import flix.gratis.data.api.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import unnamed.AuthRepository
import unnamed.LoginViewModel
import unnamed.PasswordResetStep
import unnamed.PasswordResetViewModel

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Goes from home through Perfil to the login form. Each step waits for a text before the next
     * tap, so every tap targets a screen that has already shown it.
     */
    private fun openLogin(): Activity {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Perfil")
        waitFor(activity, "Faça login para acessar sua conta.")
        Screen.tap(activity, "Fazer Login")
        waitFor(activity, "Entrar na sua conta")
        return activity
    }

    /**
     * Each pair taps a field by its label and then types, so the text goes into the field just
     * focused.
     */
    private fun fill(activity: Activity, vararg fields: Pair<String, String>) = fields.forEach { (label, text) ->
        Screen.tap(activity, label)
        Screen.type(activity, text)
    }

    @Test
    fun registersOnTheRegisterScreen() {
        val activity = openLogin()
        Screen.tap(activity, "Não tem uma conta?")
        waitFor(activity, "Crie sua conta")
        fill(activity, "Nome de usuário" to "ana_cadastro", "E-mail" to "ana@exemplo.com", "Senha" to "segredo123")
        Screen.tap(activity, "Criar conta")
        waitFor(activity, "Conta criada com sucesso! Faça login para continuar.")
        // Checking the credentials against the backend proves the account was stored, not only
        // that the success text appeared.
        assertTrue(backendAccepts("ana_cadastro", "segredo123"))
    }

    @Test
    fun logsInThenRestartsAndLogsOut() {
        val activity = openLogin()
        fill(activity, "Usuário ou e-mail" to "demo", "Senha" to "demo1234")
        Screen.tap(activity, "Fazer Login")
        // A successful login finishes the activity and starts MainActivity again, so the test
        // checks the started intent rather than a change in place.
        waitUntil { activity.isFinishing }
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // A fresh repository on the same application reads the token from stored data, not from
        // the finished activity.
        val repository = AuthRepository(ApiClient.apiService, app)
        val token = call { repository.getAuthToken() }
        assertNotNull(token)

        // The next activity is built from the restart intent, as the system would start it.
        val next = Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        waitFor(next, "Início")
        Screen.tap(next, "Perfil")
        waitFor(next, "Sair da conta")
        Screen.tap(next, "Sair da conta")
        // Both conditions must hold: the activity finished and the stored token is gone.
        waitUntil { next.isFinishing && call { repository.getAuthToken() } == null }
        // The app starts again, logged out.
        val after = Robolectric.buildActivity(MainActivity::class.java, shadowOf(next).nextStartedActivity).setup().get()
        waitFor(after, "Início")
        Screen.tap(after, "Perfil")
        waitFor(after, "Faça login para acessar sua conta.")
        // The backend no longer knows the session's token.
        val refused = runCatching { call { ApiClient.apiService.getProfile("Bearer $token", token!!) } }.exceptionOrNull()
        assertEquals(401, (refused as HttpException).code())
    }

    @Test
    fun aWrongPasswordShowsTheServersText() {
        TestBackend.url
        val viewModel = LoginViewModel(app)
        viewModel.login("demo", "senha-errada")
        waitUntil { viewModel.uiState.value.errorMessage != null }
        // The server's error text is shown as given.
        assertEquals("Usuário ou senha incorretos", viewModel.uiState.value.errorMessage)
        // After a failed login the state is neither logged in nor waiting for a restart.
        assertTrue(!viewModel.uiState.value.isLoggedIn && !viewModel.uiState.value.restartPending)
    }

    @Test
    fun resetsAForgottenPasswordWithTheIssuedCode() {
        TestBackend.url
        val repository = AuthRepository(ApiClient.apiService, app)
        // A new account is registered, so the reset leaves the login test's demo user alone.
        assertTrue(call { repository.register("bia_reset", "bia@exemplo.com", "antiga123") }.isSuccess)
        val viewModel = PasswordResetViewModel(app)
        viewModel.requestCode("bia@exemplo.com")
        waitUntil { viewModel.state.value.step == PasswordResetStep.CODE }
        // The issued code is the last word of the backend's last output line that mentions this
        // address.
        val code = TestBackend.output.last { "reset code for bia@exemplo.com" in it }.substringAfterLast(' ')
        // The value is sure to differ from the real code: "000000", or "111111" if the real code
        // happens to be "000000".
        viewModel.verifyCode("000000".takeIf { it != code } ?: "111111")
        waitUntil { viewModel.state.value.error != null }
        assertEquals("Código inválido ou expirado", viewModel.state.value.error)
        // The right code still works after a wrong try, so a failed attempt does not use up the
        // code.
        viewModel.verifyCode(code)
        waitUntil { viewModel.state.value.step == PasswordResetStep.NEW_PASSWORD }
        viewModel.resetPassword("nova123456")
        waitUntil { viewModel.state.value.step == PasswordResetStep.DONE }
        assertEquals("Senha alterada com sucesso", viewModel.state.value.successMessage)
        // The new password is accepted by the backend, so the change reached the server.
        assertTrue(backendAccepts("bia_reset", "nova123456"))
    }

    @Test
    fun a401RunsTheSessionExpiredCallback() {
        TestBackend.url
        var expired = false
        // The callback is global, so the finally block clears it and later tests do not inherit
        // it.
        AuthInterceptor.setOnSessionExpired { expired = true }
        try {
            // The expected HTTP failure is swallowed; only whether the callback ran is checked.
            runCatching { call { ApiClient.apiService.getProfile("Bearer vencido", "vencido") } }
            assertTrue(expired)
        } finally {
            AuthInterceptor.setOnSessionExpired(null)
        }
    }
}
