/*
 * Two composables of the PIX payment flow. planScreen loads the plans and selects one, asks
 * PaymentStatusChecker to create a charge for it, then checks that charge's status until isPaid
 * turns true. At that point it moves to payment_success, and paymentSuccessScreen leads home with
 * the back stack cleared. Both view models come from viewModel(), so they live as long as the
 * screen's back-stack entry.
 */
@file:JvmName("PlanScreens")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import flix.gratis.data.models.PaymentPlan
import kotlinx.coroutines.delay

/**
 * Payment of a plan by PIX: the chosen plan (or the featured one, until another is chosen), its charge
 * (PaymentStatusChecker.createCharge), its copy-and-paste code, shown and copied with a toast, and its status asked
 * until the backend reports it paid; then payment_success.
 */
@Composable
fun planScreen(host: ScreenNavController, planId: Int?, modifier: Modifier?) {
    val plansModel: PaymentPlansViewModel = viewModel()
    val plans by plansModel.state.collectAsState()
    val viewModel: PaymentStatusChecker = viewModel()
    val state by viewModel.uiState.collectAsState()
    // Starts null; it is filled by SwitchableSuspendLambda once plans arrive, or by a plan button.
    val selectedPlan = remember { mutableStateOf<PaymentPlan?>(null) }
    // Typed Any? and compared with true, so only a Boolean true shows the code box.
    val showQrCode = remember { mutableStateOf<Any?>(false) }
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current

    LaunchedEffect(plansModel) { plansModel.load() }
    // Keyed on the plan list, so each new list reruns the selection with the route's planId.
    LaunchedEffect(plans.plans) { runLambda(SwitchableSuspendLambda(plans.plans, planId, selectedPlan, null, 3)) }
    val charge = state.charge
    // The charge's status: asked once it is made, then every 5 s.
    val paymentCell = remember { mutableStateOf<Any?>(state) }
    SideEffect { paymentCell.value = state }
    // Keyed on the charge: a new charge cancels the old loop. One check runs at once, then one
    // every 5000 ms, for example at 0, 5 and 10 s. The loop tests isPaid on the flow itself, so it
    // ends once payment is seen.
    LaunchedEffect(charge) {
        if (charge != null) LambdaDispatcher(viewModel, 6).invoke(this)
        while (charge != null && !viewModel.uiState.value.isPaid) {
            delay(5000L)
            ActionLambda(viewModel, paymentCell, 6).invoke()
        }
    }
    // popUpTo leaves plans on the stack, so back from payment_success lands on plans.
    LaunchedEffect(state.isPaid) {
        if (state.isPaid) host.navigate("payment_success") { popUpTo("plans") }
    }

    AccountScreen(modifier, "Pagamento") {
        val plan = selectedPlan.value
        // The loader is drawn above the rest, which still renders while loading.
        if (plans.isLoading) androidx.compose.foundation.layout.Box(Modifier, content = accountLoader)
        // A plans error wins over a charge error when both exist.
        AccountMessage(plans.error ?: state.error)
        if (plan != null) {
            Text(plan.name, color = ColorPalette.textPrimary)
            Text("${plan.priceFormatted} / ${plan.durationText}", color = ColorPalette.accent)
        }
        // Once a charge exists, the plan choice and the pay button give way to the PIX code, so
        // the plan can no longer change.
        if (charge == null) {
            for (option in plans.plans) {
                TextButton(ActionLambda(option, selectedPlan, 4)) { Text(option.name, color = if (option.id == plan?.id) ColorPalette.accent else ColorPalette.textSecondary) }
            }
            // Shown only after a plan is chosen; isCreating is passed through while the charge
            // request runs.
            if (plan != null) AccountButton(state.isCreating, ActionLambda(selectedPlan, { chosen: PaymentPlan -> viewModel.createCharge(chosen.id) }, 5)) { Text("Pagar com PIX") }
        } else {
            Text("Aguardando pagamento", color = ColorPalette.textSecondary)
            // Remembered per charge, so copying always uses the current charge's code.
            val copy = remember(charge) { UiActionLambda(3, showQrCode, DispatchLambda(clipboard, context, 17), charge) }
            AccountButton(false, { copy.invoke() }) { Text("Copiar código PIX") }
            if (showQrCode.value == true) {
                Column(Modifier.fillMaxWidth().background(ColorPalette.cardBackground).padding(16.dp)) {
                    Text("Cole no app do seu banco:", color = ColorPalette.textPrimary)
                    Text(charge.pixCode, color = ColorPalette.textSecondary)
                }
            }
        }
        TextButton({ host.popBackStack() }) { Text("Voltar", color = ColorPalette.textSecondary) }
    }
}

/** ScreenContentLambda2's "Continuar", the approved payment's button. */
private val continueLabel: @Composable RowScope.() -> Unit = screenBody(-1452784028, 28)

/** Payment approved (payment_success): the subscription is active. */
@Composable
fun paymentSuccessScreen(host: ScreenNavController) {
    AccountScreen(null, "Pagamento aprovado") {
        Text("Sua assinatura VIP está ativa. Aproveite!", color = ColorPalette.textPrimary)
        // popUpTo(0) clears the back stack, so back from home does not return to the payment
        // screens.
        AccountButton(false, { host.navigate("home") { popUpTo(0) } }, continueLabel)
    }
}
