/*
 * Builds the search screen from SearchViewModel's state. The typed query drives a background
 * search, and the list shows either suggestion names or grouped results, depending on whether the
 * user confirmed a search. Two saved values steer it: query holds the field text, and submitted
 * holds the trimmed text the user confirmed; any edit clears submitted again. Results count as
 * current only when the model's query equals the trimmed field text and no search is running or
 * has failed, so stale responses are not shown as suggestions.
 */
@file:JvmName("SearchScreen")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series

/** The search tip card (its content kind 2, "Dica de pesquisa"). */
private val searchTip = composableLambdaInstance(-1180385417, false, ScreenContentLambda2(3))

/**
 * Search: each change of the query searches (debounced, then SearchTask), whose
 * results' names are the suggestions; the keyboard's search, the search
 * button and a picked suggestion (ActionLambda's SearchHandler) show the
 * results, and a result opens its detail. An empty query shows the search tip.
 */
@Composable
fun searchScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: SearchViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // The field starts from the model's last query and survives recreation, so coming back
    // restores the text.
    val query = rememberSaveable { mutableStateOf(state.query) }
    // Null means no search was confirmed, and the list then shows suggestions instead of result
    // rows.
    var submitted by rememberSaveable { mutableStateOf<String?>(null) }
    val focus = LocalFocusManager.current
    // Trims before storing, so for " duna " submitted becomes "duna", which can match the trimmed
    // query the model reports.
    val onSearch = remember { QueryHandler { submitted = it.trim() } }
    // Copies the picked name into the field first, which restarts the search effect for that name,
    // and then submits it.
    val onSelected = remember { SearchHandler { query.value = it; onSearch.submit(it) } }
    // A new query cancels the previous one while it waits out the debounce; an emptied one clears the old results.
    LaunchedEffect(query.value) {
        if (query.value.isBlank()) viewModel.state.value = SearchUiState()
        else AppCoroutineBody(viewModel, query.value.trim(), 9).invoke(this)
    }
    // Example: field " duna", model query "duna", not searching and no error gives true; while the
    // next search runs it is false.
    val current = !state.isSearching && state.error == null && state.query.isNotBlank() && state.query == query.value.trim()
    val keyboardSearch = remember { @Suppress("UNCHECKED_CAST") MediaListLambda(FocusHandle(focus), onSearch, query as MutableState<Any?>, 1) }
    LazyColumn((modifier ?: Modifier).fillMaxSize().background(ColorPalette.background)) {
        item {
            ListTitle("Buscar")
            OutlinedTextField(
                query.value, { query.value = it; submitted = null }, Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                placeholder = { Text("Filmes e séries") }, singleLine = true,
                trailingIcon = { IconButton(ActionLambda(onSearch, query, 2)) { Icon(Icons.Filled.Search, "Pesquisar", tint = ColorPalette.textSecondary) } },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { keyboardSearch(this) }),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = ColorPalette.textPrimary, unfocusedTextColor = ColorPalette.textPrimary,
                    focusedBorderColor = ColorPalette.primary, cursorColor = ColorPalette.primary
                )
            )
            // Depends only on the field text, not on the model state.
            if (query.value.isBlank()) Box(Modifier.padding(16.dp)) { searchTip(this, currentComposer, 0) }
            state.error?.let { Text(it, color = ColorPalette.primary, modifier = Modifier.padding(16.dp)) }
            // Requires current results, so the message does not appear while a search is still
            // running.
            if (current && state.movies.isEmpty() && state.series.isEmpty()) {
                Text("Nenhum resultado para \"${state.query}\"", color = ColorPalette.textSecondary, modifier = Modifier.padding(16.dp))
            }
        }
        // Suggestions list movie names, then series names; distinct keeps a title that is both a
        // movie and a series only once.
        if (submitted == null) {
            if (current) items((state.movies.map(Movie::name) + state.series.map(Series::name)).distinct()) { name ->
                Text(name, color = ColorPalette.textPrimary, modifier = Modifier.fillMaxWidth().clickable(onClick = ActionLambda(onSelected, name, 23)).padding(16.dp, 12.dp))
            }
        } else if (state.query == submitted) {
            // Results appear only once the model's query equals the submitted text; until then
            // nothing is listed below the field.
            if (state.movies.isNotEmpty()) item { MediaRow("Filmes", state.movies) { openItem(host, it) } }
            if (state.series.isNotEmpty()) item { MediaRow("Séries", state.series) { openItem(host, it) } }
        }
    }
}
