@file:JvmName("TvHomeScreen")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Top10Item
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import flix.gratis.tv.TvMainActivity
import androidx.lifecycle.compose.LocalLifecycleOwner

private fun itemName(item: Any): String = when (item) {
    is FeaturedItemUi -> item.name
    is Top10Item -> "${item.ranking}. ${item.name}"
    else -> item.toString()
}

/** A focusable TV card: the name, framed while focused; OK (or a tap) opens it. */
@Composable
internal fun TvCard(title: String, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Box(
        Modifier.size(160.dp, 90.dp)
            .onFocusChanged { focused = it.isFocused }
            .border(2.dp, if (focused) Color.White else Color.Transparent)
            .background(Color(0xFF1F1F2E))
            .clickable(onClick = onClick)
            .padding(8.dp)
    ) { Text(title, color = Color.White) }
}

/** A focusable menu entry: yellow while focused. */
@Composable
internal fun TvMenuItem(label: String, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Text(label, color = if (focused) Color.Yellow else Color.White,
        modifier = modifier.onFocusChanged { focused = it.isFocused }.clickable(onClick = onClick).padding(4.dp))
}

/** A focusable entry drawn by a SettingsContentLambda group (its icon and label): framed while focused. */
@Composable
internal fun TvGroupButton(group: Int, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Row(modifier.onFocusChanged { focused = it.isFocused }.border(2.dp, if (focused) Color.Yellow else Color.Transparent)
        .clickable(onClick = onClick).padding(8.dp), verticalAlignment = Alignment.CenterVertically) { runGroup(SettingsContentLambda(group), this) }
}

/** A row of featured or top 10 cards; OK runs the row's NavigationClickHandler kind. */
@Composable
private fun TvRow(title: String, items: List<Any>, onClick: (Any) -> Unit) {
    if (items.isEmpty()) return
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(title, color = Color.White)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(items) { item -> TvCard(itemName(item)) { onClick(item) } }
        }
    }
}

/** A row of channels, movies and series, each card ContentItemLambda's (0 channels, 2 movies, 4 series). */
@Composable
private fun TvContentRow(title: String, items: List<Any>, host: ScreenNavController, viewModel: TvHomeViewModel, selectedId: MutableState<Int?>) {
    if (items.isEmpty()) return
    Column(Modifier.padding(vertical = 8.dp)) {
        Text(title, color = Color.White)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(items.size) { index ->
                val switchId = when (items[index]) { is Channel -> 0; is Movie -> 2; else -> 4 }
                ContentItemLambda(switchId, selectedId, host, viewModel, items).invoke(this, index, currentComposer, 0)
            }
        }
    }
}

/** A row of category chips, "Todos" first; the one chosen is the view model's [selected] and saved under [key]. */
@Composable
private fun TvFilterRow(filters: List<String>, selected: MutableStateHolder<String>, key: String, viewModel: TvHomeViewModel) {
    val current by selected.collectAsState()
    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(filters) { filter ->
            TvMenuItem(if (filter == current) "[$filter]" else filter, Modifier) {
                selected.value = filter
                viewModel.navPrefs.edit().putString(key, filter).apply()
            }
        }
    }
}

/** The groups of a category map that the chosen filter shows: all for none or "Todos". */
private fun <T> Map<String, T>.shown(selected: String?) = filterKeys { selected == null || selected == "Todos" || it == selected }

/**
 * The TV home (TvHomeViewModel): user, menu, continue watching, featured, top 10, trending,
 * recently added, new episodes, then the catalogue by category with its filter chips.
 */
@Composable
fun tvHomeScreen(host: ScreenNavController, modifier: Modifier?) {
    val viewModel: TvHomeViewModel = tvViewModel()
    // Continue watching is read again each time the home resumes (after the player saved its progress).
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner, viewModel) { DispatchLambda(owner, viewModel, 14).invoke(this) as DisposableEffectResult }
    val username by viewModel.usernameLive.collectAsState()
    val continueMovies by viewModel.continueWatchingMoviesLive.collectAsState()
    val continueSeries by viewModel.continueWatchingSeriesLive.collectAsState()
    val featured by viewModel.featuredItems.collectAsState()
    val top10Movies by viewModel.top10Movies.collectAsState()
    val top10Series by viewModel.top10Series.collectAsState()
    val trending by viewModel.trendingMoviesLive.collectAsState()
    val popularSeries by viewModel.popularSeriesLive.collectAsState()
    val channels by viewModel.popularChannelsLive.collectAsState()
    val recent by viewModel.homeFeedLive.collectAsState()
    val newEpisodes by viewModel.newEpisodesLive.collectAsState()
    val channelFilters by viewModel.channelCategoryFiltersLive.collectAsState()
    val movieFilters by viewModel.movieCategoryFiltersLive.collectAsState()
    val seriesFilters by viewModel.seriesCategoryFiltersLive.collectAsState()
    val channelsByCategory by viewModel.channelsByCategoryLive.collectAsState()
    val moviesByCategory by viewModel.moviesByCategoryLive.collectAsState()
    val seriesByCategory by viewModel.seriesByCategoryLive.collectAsState()
    val menuFocus = remember { FocusRequester() }
    // The menu's last entry chosen (1 Ao Vivo to 4 Buscar), which has the focus when the home is shown.
    val menuEntry = rememberSaveable { mutableIntStateOf(1) }
    val openMenu = remember(host) { DispatchLambda(host, menuEntry, 15) }
    val selectedId = remember { mutableStateOf<Int?>(null) }
    val selectedChannelCategory by viewModel.selectedChannelCategoryLive.collectAsState()
    val selectedMovieCategory by viewModel.selectedMovieCategoryLive.collectAsState()
    val selectedSeriesCategory by viewModel.selectedSeriesCategoryLive.collectAsState()
    // The home is reached once the splash and the pairing passed: the activity's links go to the
    // NavHost from now on, and one that came earlier is handled now.
    val activity = LocalContext.current as TvMainActivity
    LaunchedEffect(host) {
        activity.navController = host
        activity.pendingDeepLink?.let { link ->
            activity.pendingDeepLink = null
            TvMainActivity.handleDeepLink(link, host)
        }
    }
    LazyColumn((modifier ?: Modifier.fillMaxSize()).background(Color.Black).padding(24.dp)) {
        item {
            Text("Olá, $username", color = Color.White)
            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                itemsIndexed(listOf("Ao Vivo", "Filmes", "Séries", "Buscar")) { index, label ->
                    val focus = if (index + 1 == menuEntry.intValue) Modifier.focusRequester(menuFocus) else Modifier
                    TvMenuItem(label, focus) { openMenu(index + 1) }
                    // The menu takes the focus when it is shown, so the D-pad starts here.
                    if (index + 1 == menuEntry.intValue) LaunchedEffect(Unit) { runCatching { menuFocus.requestFocus() } }
                }
                item { TvMenuItem("Configurações", Modifier) { host.navigate("tv_settings") } }
            }
        }
        // Movies resume in the player, episodes through their series.
        if (continueMovies.isNotEmpty() || continueSeries.isNotEmpty()) item {
            Column(Modifier.padding(vertical = 8.dp)) {
                Text("Continuar Assistindo", color = Color.White)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(continueMovies) { p -> WatchProgressAction(p, { NavigationClickHandler(host, 3)(p) }, 0, 2).invoke(RouteComposerImpl(currentComposer), 0) }
                    items(continueSeries) { p -> WatchProgressAction(p, { NavigationClickHandler(host, 4)(p) }, 0, 3).invoke(RouteComposerImpl(currentComposer), 0) }
                }
            }
        }
        featured.firstOrNull()?.let { hero -> item { TvMenuItem("Assistir ${hero.name}", Modifier) { NavigationClickHandler(host, 5)(hero) } } }
        item { TvRow("Destaques", featured, NavigationClickHandler(host, 6)) }
        item { TvRow("Top 10 Filmes", top10Movies, NavigationClickHandler(host, 8)) }
        item { TvRow("Top 10 Séries", top10Series, NavigationClickHandler(host, 7)) }
        item { TvContentRow("Filmes em Alta", trending, host, viewModel, selectedId) }
        item { TvContentRow("Séries Populares", popularSeries, host, viewModel, selectedId) }
        item { TvContentRow("Canais em Destaque", channels, host, viewModel, selectedId) }
        // The feed's first 15 movies and series; OK opens the detail.
        if (recent.isNotEmpty()) item {
            Column(Modifier.padding(vertical = 8.dp)) {
                Text("Adicionados Recentemente", color = Color.White)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) { DispatchLambda(recent, host, 16).invoke(ListBuilderScope(this)) }
            }
        }
        item { TvContentRow("Novos Episódios", newEpisodes, host, viewModel, selectedId) }
        item { TvFilterRow(channelFilters, viewModel.selectedChannelCategory, "last_channel_category", viewModel) }
        for ((category, list) in channelsByCategory.shown(selectedChannelCategory)) item { TvContentRow("Canais: $category", list, host, viewModel, selectedId) }
        item { TvFilterRow(movieFilters, viewModel.selectedMovieCategory, "last_movie_category", viewModel) }
        for ((category, movies) in moviesByCategory.shown(selectedMovieCategory)) item { TvContentRow("Filmes: $category", movies, host, viewModel, selectedId) }
        item { TvFilterRow(seriesFilters, viewModel.selectedSeriesCategory, "last_series_category", viewModel) }
        for ((category, series) in seriesByCategory.shown(selectedSeriesCategory)) item { TvContentRow("Séries: $category", series, host, viewModel, selectedId) }
    }
}
