/*
 * Tests plan preselection and payment by PIX. The first test runs SwitchableSuspendLambda directly
 * through runLambda with a mutable state and checks which plan ends up selected. The second
 * registers and logs in an account through AuthRepository, then walks Perfil, Planos and the
 * payment page in MainActivity. It checks the charge stored by TestBackend, the copy toast and
 * PaymentStatusChecker's state. Only after the admin set_paid call does the page show approval and
 * the account report VIP.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import flix.gratis.data.models.PaymentPlan
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AuthRepository
import unnamed.PaymentStatusChecker
import unnamed.SwitchableSuspendLambda
import unnamed.runLambda

/** Plans and PIX payment: the stand-in answers unpaid until this test marks the charge paid. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so the repository is built on first use, after the test has touched TestBackend.url.
     */
    private val repository by lazy { AuthRepository(ApiClient.apiService, app) }
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    @Test
    fun preselectsTheChosenPlanElseTheFeaturedOne() {
        // Plan 2 is the only featured plan.
        val plans = listOf(PaymentPlan(1), PaymentPlan(2, isFeatured = true), PaymentPlan(3))
        val selected = mutableStateOf<PaymentPlan?>(null)
        // The chosen id 3 is in the list, so plan 3 is selected. In the next call, id 5 is absent,
        // so the featured plan 2 is selected instead.
        runBlocking { coroutineScope { runLambda(SwitchableSuspendLambda(plans, 3, selected, null, 3)) } }
        assertEquals(3, selected.value?.id)
        runBlocking { coroutineScope { runLambda(SwitchableSuspendLambda(plans, 5, selected, null, 3)) } }
        assertEquals(2, selected.value?.id)
    }

    @Test
    fun paysAPlanByPixOnceTheBackendReportsItPaid() {
        TestBackend.url
        assertTrue(call { repository.register("helena_vip", "helena@exemplo.com", "segredo123") }.isSuccess)
        assertTrue(call { repository.login("helena_vip", "segredo123", "aparelho-helena") }.isSuccess)
        // This id is the one later passed to set_paid to mark this user's charge as paid.
        val userId = call { repository.getProfile() }.getOrThrow().id
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Perfil")
        waitFor(activity, "Planos")
        Screen.tap(activity, "Planos")
        waitFor(activity, "VIP Anual (teste) (mais vantajoso)")
        Screen.tap(activity, "Assinar VIP Mensal")
        waitFor(activity, "R$ 14,90 / 1 mês")
        // Another plan chosen on the payment page is the one paid.
        Screen.tap(activity, "VIP Anual (teste)")
        waitFor(activity, "R$ 119,90 / 12 meses")
        Screen.tap(activity, "Pagar com PIX")
        waitFor(activity, "Aguardando pagamento")
        // The stored charge must name plan 3, the plan picked on the payment page. \b keeps 3 from
        // matching a longer number such as 30.
        assertTrue(Regex("\"plan_id\":\\s*3\\b").containsMatchIn(TestBackend.admin("state", "name=charges")))
        Screen.tap(activity, "Copiar código PIX")
        waitFor(activity, "br.gov.bcb.pix")
        assertEquals("Código copiado!", ShadowToast.getTextOfLatestToast())
        // Its status asked (kind 6) and still pending: no VIP before the payment.
        val payment = ViewModelProvider((activity as MainActivity).navController!!.currentBackStackEntry!!)[PaymentStatusChecker::class.java]
        // Waits until the first status answer has reached the view model as pending.
        waitUntil({ payment.uiState.value.toString() }) { payment.uiState.value.paymentStatus?.status == "pending" }
        // 6000 ms of work runs while the charge is unpaid. The page must still be waiting and the
        // account must not be VIP.
        Screen.settle(6000)
        assertTrue(Screen.texts(activity).any { "Aguardando pagamento" in it })
        assertFalse(call { repository.checkVipStatusOnline() })

        // After the charge is marked paid on the backend, the page must reach approval with no
        // further tap.
        TestBackend.admin("set_paid", "user_id=$userId", post = true)
        waitFor(activity, "Pagamento aprovado", "Continuar")
        assertTrue(call { repository.checkVipStatusOnline() })
    }
}
