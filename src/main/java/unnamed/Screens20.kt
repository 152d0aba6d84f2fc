@file:JvmName("Screens20")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** My series: the followed series, each opening its detail. */
@Composable
fun route20(host: vm2, modifier: Modifier?) {
    val vm: MySeriesViewModel = viewModel()
    val state by vm.state.collectAsState()
    LaunchedEffect(Unit) { vm.load() }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(Color.Black).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Minhas séries", color = Color.White) }
        when {
            state.error != null -> item { Text(state.error!!, color = Color.White) }
            state.isLoading -> item { Text("Carregando...", color = Color.White) }
            state.followedSeries.isEmpty() -> item { Text("Você ainda não segue nenhuma série.", color = Color.White) }
        }
        items(state.followedSeries) { series ->
            Text(series.name, color = Color.White, modifier = Modifier.fillMaxWidth().clickable { host.navigate("series_detail/${series.id}") })
        }
    }
}
