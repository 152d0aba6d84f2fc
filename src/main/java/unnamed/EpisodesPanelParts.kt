/*
 * Builds two pieces of the TV player's episode panel: a season chip and an episode card. Both are
 * clickable and framed in white while focused. They share a modifier helper that attaches an
 * optional focus requester and reports focus changes. The helper also draws a 2 dp border that
 * stays transparent when unfocused, so gaining focus does not change the element's size. The chip
 * keeps its focus flag in a Boolean state it sets itself, while the card keeps its flag in an
 * untyped state updated through DispatchLambda.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.Episode

/** An episode as the TV player's episodes panel lists it. */

/** The TV player's accent (the selected season, the spinner). */
val AccentColor = Color(0xFFE50914)

/**
 * The requester is attached only when one is given, letting callers move focus to this element in
 * code.
 */
private fun Modifier.focusFrame(focused: Boolean, focusRequester: FocusRequester?, onFocus: (FocusState) -> Unit): Modifier =
    (if (focusRequester != null) focusRequester(focusRequester) else this)
        .onFocusChanged(onFocus)
        .border(2.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(8.dp))

/** A season's chip ("Temporada N"): accent while selected, framed while focused. */
@Composable
fun SeasonChip(season: String, isSelected: Boolean, focusRequester: FocusRequester?, onClick: () -> Unit) {
    // Remembered per chip and false until the first focus event arrives.
    var focused by remember { mutableStateOf(false) }
    // The background follows the border and precedes the padding, so the color fills the padded
    // area inside the frame.
    Text(
        "Temporada $season", color = Color.White,
        modifier = Modifier.focusFrame(focused, focusRequester) { focused = it.isFocused }
            .background(if (isSelected) AccentColor else Color.White.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/** An episode's card: season, number and title, marked when it is the one playing; its focus is kept by DispatchLambda. */
@Composable
fun EpisodeCard(episode: Episode, currentEpisode: Int?, focusRequester: FocusRequester?, onClick: () -> Unit, season: String? = null) {
    // Holds Any and is compared with true, so any value other than Boolean true counts as
    // unfocused.
    val focused = remember { mutableStateOf<Any?>(false) }
    // A null currentEpisode never matches an id, so no card is marked as playing.
    val playing = episode.id == currentEpisode
    Column(
        Modifier.size(200.dp, 110.dp).focusFrame(focused.value == true, focusRequester) { DispatchLambda(episode, focused, 19)(it) }
            .background(if (playing) AccentColor.copy(alpha = 0.4f) else Color(0xFF1F1F2E), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The season prefix appears only when the caller passes a season.
            if (season != null) Text("T$season", color = Color.Gray)
            ScreenContentLambda(episode, 7)(null, null)
        }
        // Titles longer than two lines are cut with an ellipsis to fit the fixed card height.
        Text(episode.title, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // The label appears only on the card of the episode being played.
        if (playing) Text("Assistindo", color = Color.White)
    }
}
