/*
 * A single class holds many small Compose content blocks plus one coroutine-context check, and the
 * arity code picks which one invoke runs. receiver carries the one captured value each branch
 * needs and is cast to that branch's type, so the wrong receiver for an arity throws
 * ClassCastException. Most branches draw a rating chip, a label, dialog text or an icon button and
 * return Unit. Branch 6 draws nothing: it reads p1 and p2 as one fold step over context elements
 * and returns an Int. Every arity not matched from 0 to 18, including negative ones, falls through
 * to a player that treats receiver as a ColorPalette.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.People
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flix.gratis.data.models.CreateTicketResponse
import flix.gratis.data.models.Episode
import flix.gratis.data.models.FollowedSeries
import flix.gratis.data.models.Movie
import flix.gratis.data.models.MovieInfo
import flix.gratis.data.models.Series
import flix.gratis.data.models.SeriesInfo
import flix.gratis.data.models.SupportCategory
import flix.gratis.data.models.TicketMessage
import flix.gratis.data.models.TopSeriesItem
import flix.gratis.data.models.TrailerItem
import flix.gratis.data.models.TrailerType
import flix.gratis.data.models.TvDevice
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/** Content lambdas bound to [receiver]; [arity] selects which one runs. */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    @JvmField val receiver: Any?,
    @JvmField val arity: Int,
) {

    /** The middle argument is ignored. */
    constructor(receiver: Any?, ignored: Int, arity: Int) : this(receiver, arity)

    /**
     * Because this is composable, the UI branches must run inside composition; p1 and p2 are read
     * only by branch 6 and ignored elsewhere.
     */
    @androidx.compose.runtime.Composable operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> { DividerSectionHeader(title = receiver as String); return kotlin.Unit }
            1 -> {
                // The compact rating chip formats with one decimal using the default locale, so a
                // rating of 8.46 shows as 8.5, with the device's decimal separator.
                val movie = receiver as Movie
                Row(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = ColorPalette.Star,
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = "%.1f".format(movie.rating),
                        color = Neutral10,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                return kotlin.Unit
            }
            2 -> {
                // This is the same compact chip as the movie branch, filled from a Series rating.
                val series = receiver as Series
                Row(
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = ColorPalette.Star,
                    )
                    Spacer(modifier = Modifier.width(2.dp))
                    Text(
                        text = "%.1f".format(series.rating),
                        color = Neutral10,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                return kotlin.Unit
            }
            3 -> {
                // This chip shows a follower count for a top-series entry, with a people icon
                // instead of a star.
                val item = receiver as TopSeriesItem
                Row(
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Outlined.People,
                        contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        tint = Color(0xFFE91E63),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    val count = item.followCount
                    // The thresholds are checked from largest down. 1,250,000 gives "1.3M" and
                    // 2,500 gives "2.5K". 999,999 is still below the million threshold, so it
                    // shows as "1000.0K". Counts under 1,000 print as plain digits.
                    val formatted = when {
                        count >= 1_000_000 -> "%.1fM".format(count / 1_000_000.0)
                        count >= 1_000 -> "%.1fK".format(count / 1_000.0)
                        else -> "$count"
                    }
                    Text(
                        text = formatted,
                        color = ColorPalette.OnSurfaceVariant,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
                return kotlin.Unit
            }
            4 -> {
                // The detail-size rating badge uses an 18dp icon and 16sp text, compared with 12dp
                // and 10sp in the list chips.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = ColorPalette.Star,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "%.1f".format((receiver as MovieInfo).rating),
                        color = ColorPalette.OnSurfaceVariant,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                return kotlin.Unit
            }
            // This body text confirms unfollowing and puts the series name into the sentence.
            5 -> { Text(text = "Você deixará de receber notificações de novos episódios de ${(receiver as FollowedSeries).name}.", color = ColorPalette.TextSecondary); return kotlin.Unit }
            6 -> {
                // One step of a fold over an emission's context. p1 is the running match count and
                // p2 is the current element, compared with whatever the collector stored under the
                // same key.
                val accumulator = receiver as SafeCollector<*>
                val count = p1 as Int
                val s = p2 as CoroutineContext.Element
                val key = s.key

                val previousChildTyped = accumulator.collectContext[key]
                // The Job element is handled specially because emissions may come from nested
                // scopes whose Job differs from the collector's own Job but is still allowed.
                if (key === Job) {
                    val previousChild = previousChildTyped as Job?
                    var currentChild = s as Job?
                    // Walk up through scope coroutines until the collector's job or a foreign parent is reached.
                    while (true) {
                        if (currentChild == null) {
                            break
                        } else {
                            if (currentChild === previousChild) {
                                break
                            }
                            // Scope coroutines such as those from coroutineScope or withContext
                            // are skipped by climbing through parentHandle to their parent. Any
                            // other job ends the walk where it stands.
                            if (currentChild !is ScopeCoroutine<*>) {
                                break
                            }
                            val childJob = currentChild.parentHandle
                            val parent = childJob?.parent
                            currentChild = parent
                            if (parent != null) {
                                continue
                            }
                            // A scope coroutine with no parent leaves null, which matches only
                            // when the collector's context had no Job at all.
                            currentChild = null
                            break
                        }
                    }
                    // Suppose the collector's job is J. An emission from inside withContext, whose
                    // scope coroutine has parent J, climbs to J and matches. An emission from a
                    // job launched under J is not a scope coroutine, so the walk stops at that
                    // job, which differs from J, and this throws.
                    if (currentChild === previousChild) {
                        if (previousChild != null) {
                            // A matched Job adds one to the count only when it exists. If neither
                            // side has a Job, the count is unchanged.
                            return count + 1
                        } else {
                            return count
                        }
                    } else {
                        // The message names both the job that was reached and the job that was
                        // expected, which helps locate the offending emission.
                        val msg = "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $currentChild, expected child of $previousChild.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        throw IllegalStateException(msg)
                    }
                } else {
                    // For elements other than Job, the stored element must be the very same
                    // instance. Otherwise the step returns Int.MIN_VALUE, leaving the running
                    // total far below any real count.
                    if (s !== previousChildTyped) {
                        return Int.MIN_VALUE
                    } else {
                        return count + 1
                    }
                }
            }
            7 -> {
                // The episode badge puts E before the number, so episode 5 reads "E5".
                Text(
                    text = "E${(receiver as Episode).episodeNum}",
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = ColorPalette.OnSurfaceVariant,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                return kotlin.Unit
            }
            8 -> {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = ColorPalette.Star,
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "%.1f".format((receiver as SeriesInfo).rating),
                        color = ColorPalette.OnSurfaceVariant,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                return kotlin.Unit
            }
            9 -> { UnavailableTrailer(receiver as Modifier); return kotlin.Unit }
            10 -> {
                val item2 = receiver as TrailerItem
                // This when is an expression over all three TrailerType values, so adding a new
                // constant stops compilation until it gets a label here.
                val badgeLabel = when (item2.type) {
                    TrailerType.MOVIE -> "FILME"
                    TrailerType.SERIES -> "SÉRIE"
                    TrailerType.REELS -> "REELS"
                }
                Text(
                    text = badgeLabel,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Neutral10,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                return kotlin.Unit
            }
            11 -> {
                val viewModel = receiver as ShortsViewModel
                // remember keyed on the view model keeps one click handler across recompositions
                // and makes a new one only when a different view model instance arrives. The cast
                // throws if the remembered object is not a no-argument function.
                val onClick = remember(viewModel) { ClickLambda(viewModel, 1) }
                IconButton(
                    onClick = onClick as () -> Unit,
                    content = ShortsButtonContent.icon,
                )
                return kotlin.Unit
            }
            12 -> {
                val activity = receiver as Activity
                // The finish action is likewise remembered per Activity instance, so it is rebuilt
                // only when the activity changes.
                val onClick = remember(activity) { FinishActivityAction(activity) }
                IconButton(
                    onClick = onClick as () -> Unit,
                    content = ActivityButtonContent.icon,
                )
                return kotlin.Unit
            }
            13 -> { XAxisTickLabel(event = receiver as TicketMessage); return kotlin.Unit }
            // receiver is the callback handed to the ticket input bar, cast without checking its
            // argument type.
            14 -> { TicketInputBar(receiver as Function1<*, *>); return kotlin.Unit }
            15 -> { Text(text = (receiver as SupportCategory).name); return kotlin.Unit }
            16 -> {
                Column(
                    modifier = Modifier,
                ) {
                    Text(
                        text = "Seu ticket foi criado com sucesso!",
                        color = Neutral10,
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = "Protocolo:",
                        color = Outline,
                        fontSize = 14.sp,
                    )
                    // The returned protocol is shown larger and in a highlight color so it stands
                    // out from the surrounding text.
                    Text(
                        text = (receiver as CreateTicketResponse).protocol,
                        color = Color(0xFFF5C518),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "Guarde este número para acompanhar seu ticket.",
                        color = Outline,
                        fontSize = 12.sp,
                    )
                }
                return kotlin.Unit
            }
            17 -> { TypeTab(viewModel = receiver as ShortsViewModel); return kotlin.Unit }
            18 -> {
                // The single active flag picks both the label and its color, Primary for active
                // and Error for inactive.
                val device = receiver as TvDevice
                Text(
                    text = if (device.active) "Ativo" else "Inativo",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                    color = if (device.active) ColorPalette.Primary else ColorPalette.Error,
                    fontSize = 12.sp,
                )
                return kotlin.Unit
            }
            else -> { APlayer(config = receiver as ColorPalette); return kotlin.Unit }
        }
    }
}
