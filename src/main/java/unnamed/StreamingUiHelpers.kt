/*
 * Draws continue-watching cards. ProgressCard stacks the title, an optional episode name and a bar
 * for the part watched, and the row and tile wrappers call it at full width or at a fixed width. A
 * remembered focus flag turns a white border on and off. The file also supplies the settings'
 * refresh icon.
 */
@file:JvmName("StreamingUiHelpers")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flix.gratis.data.watchprogress.WatchProgress

/** A movie's title, or a series' with its season and episode (T1E2). */
internal fun progressTitle(progress: WatchProgress): String =
    if (progress.type == "movie") progress.title
    else "${progress.title} T${progress.seasonNumber ?: 1}E${progress.episodeNumber ?: 1}"

/** The card of a continue-watching entry: its title, the episode's name and the part watched; framed while focused (the TV's remote). */
@Composable
internal fun ProgressCard(progress: WatchProgress, onClick: () -> Unit, width: Dp?) {
    // A zero or negative duration gives an empty bar rather than dividing by zero. Otherwise 45 of
    // 90 gives 0.5, and a position past the end is capped at 1.
    val fraction = if (progress.duration > 0) (progress.currentPosition.toFloat() / progress.duration).coerceIn(0f, 1f) else 0f
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged sits before clickable, so it sees the focus that clickable takes. padding
    // comes after clickable, so the padded area is part of the click target.
    Column(
        (if (width != null) Modifier.width(width) else Modifier.fillMaxWidth()).onFocusChanged { focused = it.isFocused }
            .border(2.dp, if (focused) Color.White else Color.Transparent)
            .background(Color(0xFF1F1F1F)).clickable(onClick = onClick).padding(8.dp)
    ) {
        Text(progressTitle(progress), color = ColorPalette.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
        progress.episodeTitle?.let { Text(it, color = ColorPalette.textSecondary, fontSize = 12.sp, maxLines = 1) }
        LinearProgressIndicator({ fraction }, Modifier.fillMaxWidth().padding(top = 6.dp), color = ColorPalette.primary)
    }
}

/** A continue-watching entry as a list row. */
@Composable
fun WatchProgressRow(progress: WatchProgress, onClick: () -> Unit) {
    // A null width makes the card fill the row.
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) { ProgressCard(progress, onClick, null) }
}

/** A continue-watching entry as a wide tile. */
@Composable
fun WatchProgressTile(progress: WatchProgress, onClick: () -> Unit) {
    ProgressCard(progress, onClick, 220.dp)
}

/** The TV settings' refresh icon (SettingsContentLambda). */
fun refreshIcon(): VectorIcon = VectorIcon(Icons.Filled.Refresh)
