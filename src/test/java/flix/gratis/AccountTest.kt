package flix.gratis

import android.app.Activity
import android.app.Application
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.AuthInterceptor
import flix.gratis.data.api.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

    /** Lets the app run (its clock and the stand-in's replies) until [done] holds. */
    private fun waitUntil(what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            Screen.settle(100)
            Thread.sleep(20)
        }
        assertTrue(what(), done())
    }

    private fun waitFor(activity: Activity, text: String) =
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { text in it } }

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
        assertTrue(runBlocking { AuthRepository(ApiClient.apiService, app).login("ana_cadastro", "segredo123") }.isSuccess)
    }

    @Test
    fun resetsAForgottenPasswordWithTheIssuedCode() {
        TestBackend.url
        val repository = AuthRepository(ApiClient.apiService, app)
        assertTrue(runBlocking { repository.register("bia_reset", "bia@exemplo.com", "antiga123") }.isSuccess)
        val viewModel = PasswordResetViewModel(app)
        viewModel.requestCode("bia@exemplo.com")
        waitUntil { viewModel.state.value.step == PasswordResetStep.CODE }
        val code = TestBackend.output.last { "reset code for bia@exemplo.com" in it }.substringAfterLast(' ')
        viewModel.verifyCode("000000".takeIf { it != code } ?: "111111")
        waitUntil { viewModel.state.value.error != null }
        assertEquals("Código inválido ou expirado", viewModel.state.value.error)
        viewModel.verifyCode(code)
        waitUntil { viewModel.state.value.step == PasswordResetStep.NEW_PASSWORD }
        viewModel.resetPassword("nova123456")
        waitUntil { viewModel.state.value.step == PasswordResetStep.DONE }
        assertEquals("Senha alterada com sucesso", viewModel.state.value.successMessage)
        assertTrue(runBlocking { repository.login("bia_reset", "nova123456") }.isSuccess)
    }

    @Test
    fun a401RunsTheSessionExpiredCallback() {
        TestBackend.url
        var expired = false
        AuthInterceptor.setOnSessionExpired { expired = true }
        try {
            runCatching { runBlocking { ApiClient.apiService.getProfile("Bearer vencido", "vencido") } }
            assertTrue(expired)
        } finally {
            AuthInterceptor.setOnSessionExpired(null)
        }
    }
}
