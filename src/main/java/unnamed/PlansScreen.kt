/*
 * Lists the plans from PaymentPlansViewModel, with a loader while loading and any error above the
 * list. Each plan gets a card with its name, price and description. A subscribe button appears
 * only when the gateway is enabled; it opens the payment route with the plan's id as a query
 * argument, which planScreen receives as planId.
 */
@file:JvmName("PlansScreen")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** Plans: the gateway's plans (PaymentPlansViewModel); Assinar opens the payment of one. */
@Composable
fun planListScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: PaymentPlansViewModel = viewModel()
    val state by viewModel.state.collectAsState()

    // Keyed on the view model, so recomposition does not reload; only a new instance fetches
    // again.
    LaunchedEffect(viewModel) { viewModel.load() }

    AccountScreen(modifier, "Planos") {
        if (state.isLoading) androidx.compose.foundation.layout.Box(Modifier, content = accountLoader)
        AccountMessage(state.error)
        for (plan in state.plans) {
            Column(Modifier.fillMaxWidth().background(ColorPalette.cardBackground).padding(16.dp)) {
                Text(plan.name + if (plan.isFeatured) " (mais vantajoso)" else "", color = ColorPalette.textPrimary)
                Text("${plan.priceFormatted} / ${plan.durationText}", color = ColorPalette.accent)
                Text(plan.description, color = ColorPalette.textSecondary)
                // False until a load sets it, which hides every button: the plans are shown but
                // cannot be bought.
                if (state.gatewayEnabled) {
                    // For plan id 3 the route is payment?plan_id=3.
                    AccountButton(false, { host.navigate("payment?plan_id=${plan.id}") }) { Text("Assinar ${plan.name}") }
                }
            }
        }
    }
}
