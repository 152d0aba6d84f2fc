package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series

/** The item scopes of the TV rows (androidx.tv's TvLazyListItemScope is LazyItemScope now). */

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias NavHostController = androidx.navigation.NavHostController

/** Composer.Empty: the marker of a slot that holds nothing yet. */
object ComposerDefaults {
    @JvmField val empty: Any = androidx.compose.runtime.Composer.Empty
}

fun Composer.changedInt(value: Int): Boolean = changed(value)

/**
 * The TV cards of the content rows (ContentItemLambda): the name on a focusable card; OK opens it.
 * Each takes the composer from its non-composable caller.
 */
object ContentCards {
    private fun show(title: String, onClick: () -> Unit, composer: Composer) = ComposableCalls.card(title, onClick, composer)

    @JvmStatic
    fun ChannelCard(channel: Channel, focused: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) = show(channel.name, onClick, composer)

    @JvmStatic
    fun MovieCard(movie: Movie, focused: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) = show(movie.name, onClick, composer)

    @JvmStatic
    fun SeriesCard(series: Series, focused: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) = show(series.name, onClick, composer)
}

/** A card's click: a channel plays in the TV player. */
class ChannelClick(val viewModel: TvHomeViewModel, val channel: Channel, val navController: NavHostController, val variant: Int) : () -> Unit {
    override fun invoke() = navController.navigate("${RouteBuilder.build("live", channel.id, channel.name)}?posterUrl=${android.net.Uri.encode(channel.icon)}")
}

/** A card's click: a movie opens its TV detail. */
class MovieClick(val viewModel: TvHomeViewModel, val movie: Movie, val navController: NavHostController, val variant: Int) : () -> Unit {
    override fun invoke() = LogMessageBuilder.navigateTo("tv_movie/", movie.id, navController, null, 6)
}

/** A card's click: a series opens its TV detail. */
class SeriesClick(val viewModel: TvHomeViewModel, val series: Series, val navController: NavHostController, val variant: Int) : () -> Unit {
    override fun invoke() = LogMessageBuilder.navigateTo("tv_series/", series.id, navController, null, 6)
}
