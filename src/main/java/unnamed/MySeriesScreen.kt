/*
 * Lists the series the user follows from MySeriesViewModel's StateFlow, starting the load once
 * when the screen enters composition. A single local value holds the series whose unfollow is
 * awaiting confirmation, so at most one confirmation panel is open at a time. Confirming launches
 * the unfollow in a coroutine scope tied to this composition, and tapping a name opens that
 * series' detail route.
 */
@file:JvmName("MySeriesScreen")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import flix.gratis.data.models.FollowedSeries
import kotlinx.coroutines.launch

/**
 * My series: the followed series, each opening its detail; "Deixar de seguir" asks first, then unfollows.
 */
@Composable
fun mySeriesScreen(host: ScreenNavController, modifier: Modifier?) {
    val vm: MySeriesViewModel = viewModel()
    // collectAsState recomposes the list whenever the view model emits a new state.
    val state by vm.state.collectAsState()
    // Null means no confirmation panel is open; setting another series moves the panel to that
    // row.
    var confirm by remember { mutableStateOf<FollowedSeries?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the load runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { MultiTaskSuspendLambda(vm, 7).run() }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Minhas séries", color = Color.White) }
        when {
            state.error != null -> item { Text(state.error!!, color = Color.White) }
            state.isLoading -> item { Text("Carregando...", color = Color.White) }
            state.followedSeries.isEmpty() -> item { Text("Você ainda não segue nenhuma série.", color = Color.White) }
        }
        items(state.followedSeries) { series ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(series.name, color = Color.White, modifier = Modifier.weight(1f).clickable { host.navigate("series_detail/${series.id}") })
                TextButton({ confirm = series }) { Text("Deixar de seguir", color = ColorPalette.primary) }
            }
            if (confirm == series) Column(Modifier.fillMaxWidth().background(ColorPalette.cardBackground).padding(16.dp)) {
                ScreenContentLambda(series, 5)(null, null)
                Row {
                    TextButton({ confirm = null }, content = confirmCancelLabel)
                    TextButton({
                        // The panel closes right away, whatever the unfollow's outcome.
                        confirm = null
                        // This scope is cancelled when the screen leaves composition, which also
                        // stops an unfinished unfollow.
                        scope.launch { AppCoroutineBody(vm, series.id, 3).invoke(null) }
                    }) { Text("Sim, deixar de seguir", color = ColorPalette.primary) }
                }
            }
        }
    }
}
