/*
 * Tests the profile screen of a freshly registered user. Each test registers and logs in a user of
 * its own through AuthRepository, launches MainActivity with Robolectric and opens the profile by
 * tapping on-screen texts. It then drives the UI with Screen.tap and Screen.type and checks the
 * outcome against the backend through ApiClient directly. The controller field and the
 * repository's stored session are the state shared with close(), which must run after every test.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import flix.gratis.data.models.LoginRequest
import flix.gratis.data.models.RemoveDeviceRequest
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AuthRepository

/** Profile and devices, each from the profile screen of a logged-in user. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter, so every access asks Robolectric for the current test's application instead of
     * holding one across tests.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Built on first use and then shared by profileOf, the tests and close(), so all of them read
     * and clear the same stored session.
     */
    private val repository by lazy { AuthRepository(ApiClient.apiService, app) }
    /**
     * Stays null until profileOf builds an activity, so the safe calls in close() skip teardown
     * for a test that failed before that.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // Steps the activity through pause, stop and destroy in lifecycle order.
        controller?.pause()?.stop()?.destroy()
        // Each test logs in its own user: none leaves its session to the next.
        call { repository.clearAuthData() }
        // Lets work posted by the teardown and the clearing run before the next test starts.
        Screen.settle()
    }

    /** A new user, logged in on this device: the profile screen open. */
    private fun profileOf(user: String): Activity {
        // Read only for what its getter does; the value is discarded.
        TestBackend.url
        // Fails at once if registration or login returns a failed Result. The password
        // "segredo123" is the one later checks log in with.
        assertTrue(call { repository.register(user, "$user@exemplo.com", "segredo123") }.isSuccess)
        // Brand "Robo" and model "Phone" are what the devices test later finds as this device's
        // name, "Robo Phone".
        assertTrue(call { repository.login(user, "segredo123", "este-aparelho", "Robo", "Phone") }.isSuccess)
        // The controller is kept before setup() so close() can destroy this activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Perfil")
        // Seeing the new user's e-mail proves the profile has loaded this session's data, not just
        // opened.
        waitFor(activity, "$user@exemplo.com")
        return activity
    }

    @Test
    fun editsTheUsernameAndTheProfileShowsIt() {
        val activity = profileOf("carla_perfil")
        Screen.tap(activity, "Editar perfil")
        waitFor(activity, "Nome de usuário")
        // Tapping the field gives it the focus, and Screen.type then writes into it rather than
        // into the first field on screen.
        Screen.tap(activity, "Nome de usuário")
        Screen.type(activity, "carla_nova")
        Screen.tap(activity, "Salvar")
        waitFor(activity, "Perfil atualizado")
        Screen.tap(activity, "Voltar")
        waitFor(activity, "carla_nova")
    }

    @Test
    fun changesThePasswordAndRefusesAWrongCurrentOne() {
        val activity = profileOf("davi_senha")
        Screen.tap(activity, "Alterar senha")
        waitFor(activity, "Senha atual", "Nova senha")
        // Fills both fields and taps the button, whose text matches the entry that opened this
        // screen. Screen.tap takes the first clickable match in top-to-bottom order.
        fun change(current: String) {
            Screen.tap(activity, "Senha atual")
            Screen.type(activity, current)
            Screen.tap(activity, "Nova senha")
            Screen.type(activity, "nova123456")
            Screen.tap(activity, "Alterar senha")
        }
        // A wrong current password first, so the same screen is then reused for the correct one.
        change("errada123")
        waitFor(activity, "Senha atual incorreta")
        change("segredo123")
        waitFor(activity, "Senha alterada com sucesso")
        // Asks the API directly, so the check leaves the repository's stored session untouched.
        assertTrue(backendAccepts("davi_senha", "nova123456"))
    }

    @Test
    fun uploadsThePhotoThePickerReturns() {
        val activity = profileOf("eva_foto")
        Screen.tap(activity, "Alterar foto")
        // The intent the app started for a result. Its action shows it opened a content picker.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = File(app.cacheDir, "foto.png").apply { writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47)) }
        // Delivers RESULT_OK with the file's Uri to the activity, as a picker returning a chosen
        // image would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitFor(activity, "Foto atualizada")
        // getOrThrow fails the test if the profile request fails. A non-null avatarUrl shows the
        // upload reached the backend.
        assertNotNull(call { repository.getProfile() }.getOrThrow().avatarUrl)
    }

    @Test
    fun deletesTheAccount() {
        val activity = profileOf("fabio_sai")
        Screen.tap(activity, "Excluir conta")
        Screen.tap(activity, "Sim, excluir")
        // The app finishes the activity once the account is gone.
        waitUntil { activity.isFinishing }
        // The old credentials are refused after deletion.
        assertFalse(backendAccepts("fabio_sai", "segredo123"))
    }

    @Test
    fun removesAnotherDevice() {
        val activity = profileOf("gil_aparelhos")
        // Sent through ApiService rather than the repository, so this device's stored session
        // stays as it is.
        val other = LoginRequest(username = "gil_aparelhos", password = "segredo123", deviceId = "outro", deviceBrand = "Outra", deviceModel = "Tablet")
        assertTrue(call { ApiClient.apiService.login(other) }.success)
        Screen.tap(activity, "Dispositivos")
        waitFor(activity, "Outra Tablet")
        Screen.tap(activity, "Remover Outra Tablet")
        Screen.tap(activity, "Sim, remover")
        waitFor(activity, "Dispositivo removido com sucesso")
        // On failure the message lists every text on screen.
        assertFalse(Screen.texts(activity).toString(), Screen.texts(activity).any { "Outra Tablet" in it })
        val token = call { repository.getAuthToken() }!!
        // The token goes both in the Bearer header and as a second argument. The backend's list
        // must no longer hold the removed device.
        assertFalse(call { ApiClient.apiService.getDevices("Bearer $token", token) }.data!!.any { it.deviceName == "Outra Tablet" })
    }

    @Test
    fun devicesOnAnEndedSessionOfferTheLogin() {
        val activity = profileOf("hugo_expirado")
        // Another device of the account removes this one, which ends this device's session.
        val other = call { ApiClient.apiService.login(LoginRequest(username = "hugo_expirado", password = "segredo123", deviceId = "outro")) }.data!!.token!!
        // single fails the test unless exactly one device is named "Robo Phone", the name
        // profileOf's login registered.
        val here = call { ApiClient.apiService.getDevices("Bearer $other", other) }.data!!.single { it.deviceName == "Robo Phone" }
        assertTrue(call { ApiClient.apiService.removeDevice("Bearer $other", other, RemoveDeviceRequest(deviceId = here.id)) }.success)
        Screen.tap(activity, "Dispositivos")
        // The app only learns of the ended session on its next request, here the devices list.
        waitFor(activity, "Sessão expirada. Faça login novamente.")
        Screen.tap(activity, "Fazer Login")
        waitFor(activity, "Entrar na sua conta")
    }
}
