@file:JvmName("Screens2")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** Search: each change of the query runs AppCoroutineBody kind 9 (debounce, then SearchTask); a result opens its detail. */
@Composable
fun route2(host: vm2, modifier: Modifier?) {
    val viewModel: SearchViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    var query by rememberSaveable { mutableStateOf(state.query) }
    // A new query cancels the previous one while it waits out the debounce.
    LaunchedEffect(query) { if (query.isNotBlank()) AppCoroutineBody(viewModel, query.trim(), 9).invoke(this) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        item {
            ListTitle("Buscar")
            OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth().padding(horizontal = 16.dp), placeholder = { Text("Filmes e séries") }, singleLine = true)
            state.error?.let { Text(it, color = ColorPalette.primary, modifier = Modifier.padding(16.dp)) }
            if (!state.isSearching && state.error == null && state.query.isNotBlank() && state.query == query.trim() && state.movies.isEmpty() && state.series.isEmpty()) {
                Text("Nenhum resultado para \"${state.query}\"", color = ColorPalette.textSecondary, modifier = Modifier.padding(16.dp))
            }
        }
        if (state.movies.isNotEmpty()) item { MediaRow("Filmes", state.movies) { openItem(host, it) } }
        if (state.series.isNotEmpty()) item { MediaRow("Séries", state.series) { openItem(host, it) } }
    }
}
