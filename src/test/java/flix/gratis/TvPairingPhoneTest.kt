/*
 * A Robolectric test of pairing a TV from the phone. A logged-in user generates a code on the
 * Conectar TV screen, and the test pairs a TV with that code by calling the API directly. It then
 * refreshes the list, disconnects that TV through the confirmation dialog and expects the TV's own
 * token to be refused afterwards.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import flix.gratis.data.models.TvPairRequest
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.AuthRepository

/** Pairing a TV from the phone: the code the phone shows pairs the TV; Desconectar unpairs it. */
@RunWith(RobolectricTestRunner::class)
class TvPairingPhoneTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Kept so that close() can tear down the activity the test opened.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    @Test
    fun pairsTheTvWithTheShownCodeThenUnpairsIt() {
        TestBackend.url
        val repository = AuthRepository(ApiClient.apiService, app)
        // Registration and login happen before the activity is built, so the app starts already
        // logged in.
        runBlocking { withTimeout(15_000) { repository.register("igor_tv", "igor@exemplo.com", "segredo123"); repository.login("igor_tv", "segredo123", "celular-igor") } }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Perfil")
        waitFor(activity, "Conectar TV")
        Screen.tap(activity, "Conectar TV")
        waitFor(activity, "Nenhuma TV conectada")
        Screen.tap(activity, "Gerar código")
        waitFor(activity, "Código: ")
        // The code is the rest of the first text that starts with "Código: ".
        val code = Screen.texts(activity).first { it.startsWith("Código: ") }.removePrefix("Código: ")

        // The TV types the code (tv.php pair, as the TV app sends it).
        val paired = runBlocking { ApiClient.apiService.pairTvDevice(TvPairRequest(code, "tv-sala", "TV da Sala", "Box", "11", "1.0")) }
        assertTrue(paired.success)
        // The phone does not see the pairing until the list is refreshed.
        Screen.tap(activity, "Atualizar lista")
        waitFor(activity, "TV da Sala")
        Screen.tap(activity, "Desconectar TV da Sala")
        Screen.tap(activity, "Sim, desconectar")
        waitFor(activity, "TV desconectada")
        // Waits until no text anywhere on the screen contains the TV's name.
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).none { "TV da Sala" in it } }
        // The list read again later no longer says so.
        Screen.tap(activity, "Atualizar lista")
        // An exact match: the confirmation "TV desconectada" must be gone after the list is read
        // again.
        waitUntil({ Screen.texts(activity).toString() }) { "TV desconectada" !in Screen.texts(activity) }
        // runCatching catches any exception the call throws, and the test only requires that the
        // call fails.
        val refused = runCatching { runBlocking { ApiClient.apiService.verifyTvDevice("Bearer ${paired.data!!.token}", "tv-sala") } }
        assertTrue(refused.isFailure)
    }
}
