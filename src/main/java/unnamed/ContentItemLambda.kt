/*
 * Renders one item of a lazy row of Channel, Movie or Series cards. It is called with the item
 * scope, the index, the composer and the change flags. Each branch first builds a dirty mask from
 * the scope and index and may skip the whole item. Otherwise it reads items[index], marks the card
 * as focused when its id equals selectedId, and reuses a remembered click lambda unless navigator,
 * the item or navController changed. The two branches for each content type differ only in their
 * group key and in the variant number passed to the click lambda.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import kotlin.jvm.internal.Lambda

/**
 * Item content for lazy rows, each given the row's LazyItemScope. Switch ids 0-1 render Channel,
 * 2-3 Movie, and 4 and above Series. items[index] is cast to that type, so a list of another type
 * throws ClassCastException.
 */
class ContentItemLambda(
    @JvmField val switchId: Int,
    @JvmField val selectedId: MutableState<Int?>,
    @JvmField val navController: NavHostController,
    @JvmField val navigator: TvHomeViewModel,
    @JvmField val items: List<*>
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {
    /**
     * Arguments arrive untyped through Function4 and are cast: scope to LazyItemScope, index and
     * changed to Number then Int, and composer to Composer. A wrong type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?) {
        // The composer's empty sentinel marks a slot with nothing remembered yet. This forces the
        // click lambda to be created on first composition.
        val empty = ComposerDefaults.empty
        when (switchId) {
            0 -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // Mark which inputs changed so the item can be skipped when nothing did
                var dirty = if ((changed and 6) == 0) {
                    // When the caller left the bits in mask 6 unset, the composer is asked about
                    // scope: 4 is added if it changed, 2 if not. For changed = 0 and an unchanged
                    // scope, dirty becomes 2.
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                // Index gets the same treatment in mask 0x30: 32 if it changed, 16 if not. So
                // changed = 0 with nothing changed gives dirty = 2 | 16 = 18.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                // Skipping needs dirty & 0x93 to equal 146, meaning bits 0x80, 0x10 and 0x02 are
                // set and bit 0x01 is clear. 18 & 0x93 is 18, so with changed = 0 the item is
                // always drawn. Only a caller that sets 0x80 can let it skip, since the bits added
                // above are 2, 4, 16 and 32.
                if ((dirty and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val channel = items[index] as Channel
                    val group = composer as ComposerImpl
                    // startReplaceGroup with this branch's own key opens the group that holds the
                    // remembered click lambda. It is started only on the drawing path, and
                    // endGroup below closes it on that same path.
                    group.startReplaceGroup(843222770)
                    // A null selectedId focuses no card; otherwise only the card whose id matches
                    // is focused.
                    val focused = selectedId.value == channel.id
                    // The non-short-circuit or runs all three checks so each records its value.
                    // navigator and navController are compared by identity and channel by
                    // equality, so an equal but new Channel keeps the old lambda.
                    val invalid = group.changedInstance(navigator) or group.changed(channel) or group.changedInstance(navController)
                    var onClick = group.rememberedValue()
                    if (invalid || onClick === empty) {
                        // ChannelClick captures navigator, channel and navController. This branch
                        // uses variant 0; branch 1 uses 1.
                        onClick = ChannelClick(navigator, channel, navController, 0)
                        group.updateRememberedValue(onClick)
                    }
                    ContentCards.ChannelCard(channel, focused, onClick as () -> Unit, group, 384)
                    group.endGroup(false)
                }
            }

            // Same as branch 0, but with LazyItemScope, its own group key and click variant 1.
            1 -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // As in branch 0, index must lie inside items and the entry must be a Channel,
                    // or the call throws.
                    val channel = items[index] as Channel
                    val group = composer as ComposerImpl
                    group.startReplaceGroup(-1175419645)
                    val focused = selectedId.value == channel.id
                    val invalid = group.changedInstance(navigator) or group.changed(channel) or group.changedInstance(navController)
                    var onClick = group.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = ChannelClick(navigator, channel, navController, 1)
                        group.updateRememberedValue(onClick)
                    }
                    ContentCards.ChannelCard(channel, focused, onClick as () -> Unit, group, 384)
                    group.endGroup(false)
                }
            }

            2 -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Movie branches compare the movie with changed, so a Movie equal to the
                    // previous one keeps the remembered click lambda.
                    val movie = items[index] as Movie
                    val group = composer as ComposerImpl
                    group.startReplaceGroup(-1940284243)
                    val focused = selectedId.value == movie.id
                    val invalid = group.changedInstance(navigator) or group.changed(movie) or group.changedInstance(navController)
                    var onClick = group.rememberedValue()
                    if (invalid || onClick === empty) {
                        // MovieClick captures the same three values. This branch uses variant 0;
                        // branch 3 uses 1.
                        onClick = MovieClick(navigator, movie, navController, 0)
                        group.updateRememberedValue(onClick)
                    }
                    ContentCards.MovieCard(movie, focused, onClick as () -> Unit, group, 384)
                    group.endGroup(false)
                }
            }

            3 -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Branch 3 matches branch 2 except for its group key and MovieClick variant 1.
                    val movie = items[index] as Movie
                    val group = composer as ComposerImpl
                    group.startReplaceGroup(-1269753797)
                    val focused = selectedId.value == movie.id
                    val invalid = group.changedInstance(navigator) or group.changed(movie) or group.changedInstance(navController)
                    var onClick = group.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = MovieClick(navigator, movie, navController, 1)
                        group.updateRememberedValue(onClick)
                    }
                    ContentCards.MovieCard(movie, focused, onClick as () -> Unit, group, 384)
                    group.endGroup(false)
                }
            }

            4 -> {
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The entry must be a Series, since this branch casts items[index] to Series.
                    val series = items[index] as Series
                    val group = composer as ComposerImpl
                    group.startReplaceGroup(-40478776)
                    val focused = selectedId.value == series.id
                    // Series branches compare the series with changedInstance, so any new Series
                    // object, even an equal one, rebuilds the click lambda.
                    val invalid = group.changedInstance(navigator) or group.changedInstance(series) or group.changedInstance(navController)
                    var onClick = group.rememberedValue()
                    if (invalid || onClick === empty) {
                        // SeriesClick variant 0 here; the fallback branch below uses variant 1.
                        onClick = SeriesClick(navigator, series, navController, 0)
                        group.updateRememberedValue(onClick)
                    }
                    ContentCards.SeriesCard(series, focused, onClick as () -> Unit, group, 384)
                    group.endGroup(false)
                }
            }

            else -> {
                // Reached for every switchId above 4: the LazyItemScope Series variant.
                val scope = scopeArg as LazyItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                var dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changedInt(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // items[index] must be a Series here too. The group key and SeriesClick
                    // variant 1 are what set this branch apart from branch 4.
                    val series = items[index] as Series
                    val group = composer as ComposerImpl
                    group.startReplaceGroup(-2075840531)
                    val focused = selectedId.value == series.id
                    val invalid = group.changedInstance(navigator) or group.changedInstance(series) or group.changedInstance(navController)
                    var onClick = group.rememberedValue()
                    if (invalid || onClick === empty) {
                        onClick = SeriesClick(navigator, series, navController, 1)
                        group.updateRememberedValue(onClick)
                    }
                    ContentCards.SeriesCard(series, focused, onClick as () -> Unit, group, 384)
                    group.endGroup(false)
                }
            }
        }
    }
}
