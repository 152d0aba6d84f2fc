/*
 * Builds the bodies of lazy lists and handles UI events for several screens through one Function1
 * class, where the kind field picks the branch to run. Each instance carries three untyped slots,
 * first, second and third, and the chosen branch casts them to the types it needs. The argument p
 * is cast the same way, so a kind paired with the wrong slot types fails with ClassCastException
 * only when it is invoked. List branches add header items with ListScopeBuilder.addItem and runs
 * of items with addItems, building the ItemsSpecLambda and the ItemContentLambda from the same
 * list so that the count and the content stay in step. Other branches react to a keyboard action,
 * a channel pick, a minutes choice, a permission result, an offset or an index by writing Compose
 * states and calling view models.
 */
package unnamed

import androidx.navigation.NavController
import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImagePainter
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Episode
import flix.gratis.data.models.SeriesInfo
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Holds the captured values for one kind of call; first, second and third have no fixed type, and
 * every instance must pair its kind with slot values of the types that kind's branch casts to.
 */
class MediaListLambda(
    @JvmField val first: Any?,
    @JvmField val third: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Takes kind first and reorders the arguments into the primary constructor, whose order is
     * first, third, second, kind; second must be a MutableState here.
     */
    constructor(
        kind: Int,
        second: MutableState<Any?>,
        first: Any?,
        third: Any?,
    ) : this(first, third, second, kind)

    /**
     * Does the same reordering as the other secondary constructor, for call sites where both
     * second and third are MutableState values.
     */
    constructor(
        second: MutableState<Any?>,
        first: Any?,
        third: MutableState<Any?>,
        kind: Int,
    ) : this(first, third, second, kind)

    /**
     * Returns Unit for every kind except 10, which returns the new PlayerView, and 13 and the last
     * branch, which return whatever c or b returns.
     */
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            val episodes = first as MutableState<Any?>
            val onHeaderFocus = third as NavController
            val focusManager = second as MutableState<Any?>
            val listScope = p as ListScopeBuilder
            // Only items whose type is exactly "movie" go here, and only "episode" items go into
            // the series part below, so an item of any other type appears in neither section.
            val moviesOnly = (episodes.value as List<*>).filter { (it as DownloadItem).type == "movie" }
            // The movie header and its items are added only when at least one movie exists, so
            // with no movies this part adds nothing.
            if (moviesOnly.isNotEmpty()) {
                ListScopeBuilder.addItem(
                    listScope,
                    null,
                    TrackedComposableLambda(1955238632, SectionHeaderLambda(0, moviesOnly), true),
                    3,
                )
                val contentType = MovieListLambdas.MOVIE_CONTENT_TYPE
                listScope.addItems(
                    moviesOnly.size,
                    null,
                    ItemsSpecLambda(contentType, moviesOnly, 18),
                    TrackedComposableLambda(
                        -632812321,
                        ItemContentLambda(moviesOnly, onHeaderFocus, focusManager, 0),
                        true,
                    ),
                )
            }
            val seriesOnly = (episodes.value as List<*>).filter { (it as DownloadItem).type == "episode" }
            if (seriesOnly.isNotEmpty()) {
                ListScopeBuilder.addItem(
                    listScope,
                    null,
                    TrackedComposableLambda(-1870755297, SectionHeaderLambda(1, seriesOnly), true),
                    3,
                )
                // Episodes are grouped by series name, and a null name falls under "Desconhecido";
                // groupBy keeps the groups in the order in which each group's first episode
                // appears, which sets the order of the group headers.
                val seriesMap = seriesOnly.groupBy { (it as DownloadItem).name ?: "Desconhecido" }
                for ((seriesName, seriesEpisodes) in seriesMap) {
                    ListScopeBuilder.addItem(
                        listScope,
                        null,
                        TrackedComposableLambda(-806069510, GroupHeaderLambda(seriesName, 0), true),
                        3,
                    )
                    // Each group is sorted on its own with ItemComparator(14) before its items are
                    // added, so sorting never mixes episodes of different series.
                    val sortedEpisodes = seriesEpisodes.sortedWith(ItemComparator(14))
                    val contentType = MovieListLambdas.EPISODE_CONTENT_TYPE
                    listScope.addItems(
                        sortedEpisodes.size,
                        null,
                        ItemsSpecLambda(sortedEpisodes, 1, contentType),
                        TrackedComposableLambda(
                            -632812321,
                            ItemContentLambda(sortedEpisodes, onHeaderFocus, focusManager, 1),
                            true,
                        ),
                    )
                }
            }
            // This trailing item is added on every call, even when both sections are empty, and it
            // reads the same episodes state.
            ListScopeBuilder.addItem(
                listScope,
                null,
                TrackedComposableLambda(1196929485, StateHeaderLambda(episodes, 0), true),
                3,
            )
            Unit
        }

        1 -> {
            val focusHandle = first as FocusHandle
            val onSearch = third as QueryHandler
            val query = second as MutableState<Any?>
            p as KeyboardActionScope
            // Focus is cleared on every keyboard action, even when the query is blank and nothing
            // is submitted.
            FocusHandle.clearFocus(focusHandle)
            // A query made only of whitespace, such as "  ", is not submitted; a non-blank query
            // is passed on as it is, without trimming.
            if (!(query.value as String).isBlank()) {
                onSearch.submit(query.value as String)
            }
            Unit
        }

        2 -> {
            // Uses the same slots as kind 0, except that second is a function here and is passed
            // on to each item's content.
            val episodes = first as MutableState<Any?>
            val onHeaderFocus = third as NavController
            val focusManager = second as Function1<*, *>
            val listScope = p as ListScopeBuilder
            // Here the header comes before the items, and the list is taken from the
            // ItemListUiState held by first at the moment this builder runs.
            ListScopeBuilder.addItem(
                listScope,
                null,
                TrackedComposableLambda(2107831354, StateHeaderLambda(episodes, 7), true),
                3,
            )
            val episodeList = (episodes.value as ItemListUiState<*>).items
            val contentType = DetailListLambdas.ITEM_CONTENT_TYPE
            listScope.addItems(
                episodeList.size,
                null,
                ItemsSpecLambda(episodeList, 21, contentType),
                TrackedComposableLambda(
                    -632812321,
                    ItemContentLambda(episodeList, onHeaderFocus, focusManager, 4),
                    true,
                ),
            )
            Unit
        }

        3 -> {
            val viewModel = first as CastPlayerViewModel
            val playerHolder = second as MutableState<Any?>
            val showChannelList = third as MutableState<Any?>
            // The channel arrives as p; the current player is stopped and emptied before the new
            // channel is set, so the old stream does not keep playing while the new content loads.
            val channel = p as Channel
            (playerHolder.value as ExoPlayer).stop()
            (playerHolder.value as ExoPlayer).clearMediaItems()
            // This task is launched in the view model's scope before the channel id is set, and it
            // runs asynchronously, so it may finish after the lines below.
            CoroutineLauncher.launch(
                ViewModelScopes.scopeOf(viewModel),
                null,
                null,
                PlayerStateTask(1, viewModel, null),
                3,
            )
            viewModel.setCurrentChannel(channel.id)
            val uiState = viewModel.uiState
            // Retry until the state swap succeeds
            while (true) {
                // compareAndSet fails when another writer changed uiState between the read and the
                // write; the loop then rereads and rebuilds the copy from the newer value, so that
                // update is not lost.
                val value = uiState.value
                if (uiState.compareAndSet(
                        value,
                        CastPlayerUiState.copy(
                            value as CastPlayerUiState, false, null, null, false, false, null, null, null, 0,
                            false, null, null, null, null, false, null, null, false, null, null, null, false,
                            null, channel.name, null, 50331647,
                        ),
                    )
                ) {
                    break
                }
            }
            // A second atomic update follows with the same retry loop, and it copies from the
            // state that the first update left.
            while (true) {
                val value = uiState.value
                if (uiState.compareAndSet(
                        value,
                        CastPlayerUiState.copy(
                            value as CastPlayerUiState, false, "", null, false, false, null, null, null, 0,
                            false, null, null, null, null, false, emptyList<Any?>(), null, false, null, null,
                            null, false, null, null, null, 66650109,
                        ),
                    )
                ) {
                    break
                }
            }
            // The channel's id, name and icon are passed to setContent with the content type
            // "live", after both state updates.
            viewModel.setContent(channel.id, "live", channel.name, channel.icon)
            val channelId = channel.id
            // This task starts only after setContent and receives the channel id held in a local
            // value.
            CoroutineLauncher.launch(
                ViewModelScopes.scopeOf(viewModel),
                null,
                null,
                ChannelCastsTask(viewModel, channelId, null),
                3,
            )
            // Hiding the channel list is the last step, after the new channel has been set up.
            showChannelList.value = false
            Unit
        }

        4 -> {
            val viewModel = first as MutableIntState
            val onHeaderFocus = third as PlaybackPosition
            val onFirstEpisodeFocused = second as MutableState<Any?>
            // The chosen minutes are stored in the int state as given, including zero or a
            // negative number.
            val minutes = p as Int
            (viewModel as MutableIntState).set(minutes)
            if (minutes > 0) {
                // The deadline is a wall-clock time in milliseconds; for 30 minutes it is now plus
                // 1,800,000. minutes * 60 is computed as an Int before the Long multiplication.
                val msFromNow = System.currentTimeMillis() + minutes * 60 * 1000L
                onHeaderFocus.set(msFromNow)
            } else {
                // Any value of zero or less stores 0 instead of a deadline.
                onHeaderFocus.set(0L)
            }
            onFirstEpisodeFocused.value = false
            Unit
        }

        5 -> {
            val name = first as SeriesInfo
            val onHeaderFocus = third as SeriesDetailViewModel2
            val onFirstEpisodeFocused = second as MutableState<Any?>
            val listScope = p as ListScopeBuilder
            // Seasons are sorted with ItemComparator(29) into a new list each time the builder
            // runs, and the list in SeriesInfo is left unchanged.
            val seasonsList = name.seasons.sortedWith(ItemComparator(29))
            val contentType = SeasonListLambdas.SEASON_CONTENT_TYPE
            listScope.addItems(
                seasonsList.size,
                null,
                ItemsSpecLambda(seasonsList, 2, contentType),
                TrackedComposableLambda(
                    -632812321,
                    ItemContentLambda(seasonsList, onHeaderFocus, onFirstEpisodeFocused, 7),
                    true,
                ),
            )
            Unit
        }

        6 -> {
            val context = first as Context
            val pendingEpisode = second as MutableState<Any?>
            val viewModel = third as SeriesDetailViewModel2
            val results = p as Map<*, *>
            // Every requested permission has to be granted before downloading
            if (!results.values.all { it as Boolean }) {
                Toast.makeText(context, "Permissão necessária para download", Toast.LENGTH_LONG).show()
            } else {
                val episode = pendingEpisode.value as Episode?
                if (episode != null) {
                    viewModel.download(episode)
                    Toast.makeText(context, "Download iniciado!", Toast.LENGTH_SHORT).show()
                }
            }
            // The pending episode is cleared in every case, granted or not, so a later result with
            // nothing pending downloads nothing.
            pendingEpisode.value = null
            Unit
        }

        7 -> {
            val onHeaderFocus = first as MutableIntState
            val onFirstEpisodeFocused = second as MutableState<Any?>
            val focusManager = third as MutableFloatState
            val offset = p as Offset
            // The flag in second is set to true for every offset, even when the width is not yet
            // known and no fraction is written.
            onFirstEpisodeFocused.value = true
            val width = onHeaderFocus as MutableIntState
            // A width of zero or less skips the division, so the fraction keeps its previous
            // value.
            if (width.get() > 0) {
                // The x offset becomes a share of the width and is clamped to 0..1: x = 300 on a
                // width of 1200 gives 0.25, and x = -20 gives 0.
                val fraction = (Offset.getX(offset.packedValue) / width.get())
                    .coerceIn(0f, 1f)
                (focusManager as MutableFloatState).set(fraction)
            }
            Unit
        }

        8 -> {
            val selector = first as SelectionViewModel
            val playbackState = third as MutableIntState
            val screen = second as MutableState<Any?>
            // The index is stored in the int state before select is called, and screen is switched
            // to "detail" last.
            val index = p as Int
            (playbackState as MutableIntState).set(index)
            selector.select(index)
            screen.value = "detail"
            Unit
        }

        9 -> {
            val onHeaderFocus = first as List<*>
            val seasonsList = third as Int?
            val episodes = second as Function1<*, *>
            val listScope = p as ListScopeBuilder
            // A header built from third and second comes first, followed by one item for each
            // entry of first.
            ListScopeBuilder.addItem(
                listScope,
                null,
                TrackedComposableLambda(1290126816, SelectionHeaderLambda(seasonsList, episodes, 15), true),
                3,
            )
            val contentType = PlayerListLambdas.ENTRY_CONTENT_TYPE
            listScope.addItems(
                onHeaderFocus.size,
                null,
                ItemsSpecLambda(onHeaderFocus, 8, contentType),
                TrackedComposableLambda(
                    -632812321,
                    ItemContentLambda(onHeaderFocus, seasonsList, episodes, 9),
                    true,
                ),
            )
            Unit
        }

        10 -> {
            val exoPlayer = first as ExoPlayer
            val settings = third as PlayerDisplaySettings
            val onClick = second as Function0<*>
            val context = p as Context
            // The view is built once by this factory: the given ExoPlayer is attached, the
            // built-in controls are turned off, and the buffering indicator is hidden, because 0
            // is PlayerView's SHOW_BUFFERING_NEVER.
            val view = PlayerView(context).apply {
                player = exoPlayer
                useController = false
                setShowBuffering(0)
                // keepScreenOn keeps the display awake while the view is shown, and the resize
                // mode is read from settings only when the view is created.
                keepScreenOn = true
                resizeMode = settings.resizeMode
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // Taps on the view are handed to onClick through ClickAction.
                setOnClickListener(ClickAction(onClick, 2))
            }
            view
        }

        11 -> {
            val onHeaderFocus = first as List<*>
            val seasonsList = third as String?
            val episodes = second as Function1<*, *>
            val listScope = p as ListScopeBuilder
            val contentType = PlayerListLambdas.OPTION_CONTENT_TYPE
            // Unlike kind 9, this branch adds no header: the items of first are listed directly,
            // and third and second are passed into each item's content.
            listScope.addItems(
                onHeaderFocus.size,
                null,
                ItemsSpecLambda(onHeaderFocus, 24, contentType),
                TrackedComposableLambda(
                    -632812321,
                    ItemContentLambda(onHeaderFocus, seasonsList, episodes, 10),
                    true,
                ),
            )
            Unit
        }

        12 -> {
            val onHeaderFocus = second as MutableState<Any?>
            val episodes = first as SeriesDetailViewModel
            val seasonsList = third as MutableState<Any?>
            val listScope = p as ListScopeBuilder
            // The list is read from the state in second when the builder runs, and the view model
            // in first and the state in third are passed on to each item's content.
            val sortedEpisodes = onHeaderFocus.value as List<*>
            val contentType = PlayerListLambdas.RESULT_CONTENT_TYPE
            listScope.addItems(
                sortedEpisodes.size,
                null,
                ItemsSpecLambda(sortedEpisodes, 2, contentType),
                TrackedComposableLambda(
                    -632812321,
                    ItemContentLambda(sortedEpisodes, episodes, seasonsList, 11),
                    true,
                ),
            )
            Unit
        }

        13 -> {
            @Suppress("UNCHECKED_CAST")
            val episodes = first as Function1<Any?, Any?>
            @Suppress("UNCHECKED_CAST")
            val onHeaderFocus = third as Function1<Any?, Any?>
            @Suppress("UNCHECKED_CAST")
            val seasonsList = second as Function1<Any?, Any?>
            c(episodes, onHeaderFocus, seasonsList, p as AsyncImagePainter.State)
        }

        else -> {
            // Any kind not listed above ends up here, and that branch expects Painter values in
            // all three slots.
            val episodes = first as Painter
            val onHeaderFocus = third as Painter
            val seasonsList = second as Painter
            b(episodes, onHeaderFocus, seasonsList, p as AsyncImagePainter.State)
        }
    }
}
