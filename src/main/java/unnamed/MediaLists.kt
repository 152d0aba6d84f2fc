package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flix.gratis.data.models.Category
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Episode
import flix.gratis.data.models.FollowedSeries
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Season
import flix.gratis.data.models.Series

/** A row or header that a list lambda group puts in a LazyColumn, drawn for the item at index. */
interface ListContent {
    @Composable
    fun Content(index: Int)
}

/** A list body under its group key (the compiler's composable lambda instance). */
class PunkStubRef(val key: Int, val content: ListContent, val tracked: Boolean)

/** The LazyColumn's scope as the list lambda groups receive it: item and items. */
class ListBuilderScope(val scope: LazyListScope) {
    fun addItems(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, content: PunkStubRef) {
        scope.items(count, key, contentType) { index -> content.content.Content(index) }
    }

    companion object {
        @JvmStatic
        fun addItem(scope: ListBuilderScope, key: Any?, content: PunkStubRef, mask: Int) {
            scope.scope.item(key) { content.content.Content(0) }
        }
    }
}

/** An items() content type: the item's type by [contentType], for the item at an index. */
class ItemsSpecLambda(private val items: List<*>, private val kind: Int, private val contentType: (Any?) -> Any?) : (Int) -> Any? {
    constructor(contentType: (Any?) -> Any?, items: List<*>, kind: Int) : this(items, kind, contentType)

    override fun invoke(index: Int): Any? = contentType(items[index])
}

/** The list groups' content types: one kind of row each, so none is given. */
object MovieKeyFactory {
    val MOVIE_KEY: (Any?) -> Any? = { null }
    val RATING_KEY: (Any?) -> Any? = { null }
}

object EpgKeyFactory {
    val EPG_KEY: (Any?) -> Any? = { null }
}

object ListTakeKeyFactory {
    val LIMITED_KEY: (Any?) -> Any? = { null }
}

/** One category of a list screen: its name and its movies, series or channels. */
data class CategoryRow(val name: String, val items: List<Any>)

/**
 * Items by category, in the categories' order; an item of an unknown category goes to "Outros",
 * and empty categories are left out.
 */
fun <T : Any> groupByCategory(items: List<T>, categories: List<Category>, categoryId: (T) -> Int): List<CategoryRow> {
    val byId = items.groupBy(categoryId)
    val known = categories.map { it.id }.toSet()
    val rows = categories.mapNotNull { c -> byId[c.id]?.let { CategoryRow(c.name, it) } }
    val others = items.filter { categoryId(it) !in known }
    return if (others.isEmpty()) rows else rows + CategoryRow("Outros", others)
}

/** The name shown for a list item. */
fun itemTitle(item: Any): String = when (item) {
    is Movie -> item.name
    is Series -> item.name
    is Channel -> item.name
    is FollowedSeries -> item.name
    else -> item.toString()
}

/**
 * A poster-sized card with the item's name, and where the item carries them its rating stars or its follower count;
 * a tap opens it.
 */
@Composable
fun MediaCard(item: Any, onClick: () -> Unit) {
    Column(Modifier.size(120.dp, 90.dp).background(Color(0xFF1F1F1F)).clickable(onClick = onClick).padding(8.dp)) {
        Text(itemTitle(item), color = ColorPalette.textPrimary, fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis)
        val badge = when (item) {
            is Movie -> 1
            is Series -> 2
            else -> null
        }
        if (badge != null) ScreenContentLambda(item, badge)(null, null)
    }
}

/** A titled horizontal row of items. */
@Composable
fun MediaRow(title: String, items: List<Any>, onClick: (Any) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(title, color = ColorPalette.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp))
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(items) { item -> MediaCard(item) { onClick(item) } }
        }
    }
}

/** A list screen's title. */
@Composable
fun ListTitle(title: String) {
    Text(title, color = ColorPalette.textPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(16.dp))
}

/** A list screen's model: what it shows (categories of items) in an ItemListUiState. */
interface CategoryListModel {
    val uiState: kotlinx.coroutines.flow.StateFlow<ItemListUiState<CategoryRow>>
    val host: ScreenNavController
}

/** The movies screen's model: ContentViewModel, with the screen's navigator. */
class MovieListModel(val viewModel: ContentViewModel, override val host: ScreenNavController) : CategoryListModel {
    override val uiState get() = viewModel.uiState
}

/** The series screen's model: MovieListHost, which loads the series. */
class SeriesListModel(val viewModel: MovieListHost, override val host: ScreenNavController) : CategoryListModel {
    override val uiState get() = viewModel.uiState
}

/** The favorites screen's model. */
class GroupedListModel(val viewModel: FavoritesViewModel, override val host: ScreenNavController) : CategoryListModel {
    override val uiState get() = viewModel.uiState
}

/** A list screen's state as the list groups read it. */
typealias ValueState = androidx.compose.runtime.State<*>



/** Where a list item opens: a movie or series detail, a channel in the player. */
fun openItem(host: ScreenNavController, item: Any) {
    when (item) {
        is Movie -> host.navigate(Routes.movieDetail(item.id))
        is Series -> host.navigate(Routes.seriesDetail(item.id))
        is Channel -> NavigationClickHandler(host, 2).invoke(item)
        is FollowedSeries -> host.navigate(Routes.seriesDetail(item.id.toInt()))
    }
}

/** A list screen's header: its title, then the loading or error line. */
class ContentFactoryLambda(private val model: CategoryListModel, private val state: ValueState, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) = ListHeader(if (kind == 7) "Séries" else "Filmes", state)
}

class GroupHeaderContent(private val model: GroupedListModel, private val state: ValueState) : ListContent {
    @Composable
    override fun Content(index: Int) = ListHeader("Favoritos", state)
}

@Composable
private fun ListHeader(title: String, state: ValueState) {
    val value = state.value as ItemListUiState<*>
    Column {
        ListTitle(title)
        when {
            value.isLoading -> Text("Carregando...", color = ColorPalette.textSecondary, modifier = Modifier.padding(horizontal = 16.dp))
            value.error != null -> Text(value.error, color = ColorPalette.primary, modifier = Modifier.padding(horizontal = 16.dp))
            value.items.isEmpty() -> Text("Nenhum item", color = ColorPalette.textSecondary, modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/**
 * The rows of the list groups, by kind: 0 and 1 a downloaded movie or episode (MediaListLambda kind 0, [second] the
 * download to delete), 2, 3 and 8 a category of the favorites, series or movies screen (DispatchLambda), 7 a season's
 * tab of the series page ([second] the chosen season's number, else the first's),
 * 11 an episode of the TV series detail ([second] the chosen one);
 * MediaListLambda's other kinds draw their own rows.
 */
class ItemContentLambda(private val items: List<*>, private val first: Any?, private val second: Any?, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) {
        when (kind) {
            0, 1 -> DownloadRow(items[index] as DownloadItem, second as MutableState<Any?>)
            2, 3, 8 -> {
                val row = items[index] as CategoryRow
                MediaRow(row.name, row.items) { openItem((first as CategoryListModel).host, it) }
            }
            7 -> {
                val season = items[index] as Season
                val chosen = second as MutableState<Any?>
                val current = chosen.value ?: (items.first() as Season).seasonNumber
                TextButton({ chosen.value = season.seasonNumber }) {
                    Text("Temporada ${season.seasonNumber}", color = if (season.seasonNumber == current) ColorPalette.primary else Color.White)
                }
            }
            11 -> TvEpisodeRow(items[index] as Episode, second as MutableState<Any?>)
            else -> Text(itemTitle(items[index]!!), color = ColorPalette.textPrimary, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
    }
}
