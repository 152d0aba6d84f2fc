@file:JvmName("PlanScreens")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun planScreen(host: vm2, planId: Int?, modifier: Modifier?) {
    ScreenPlaceholder("Pagamento", modifier)
}

@Composable
fun plansScreen(host: vm2) {
    ScreenPlaceholder("Pagamento aprovado")
}
