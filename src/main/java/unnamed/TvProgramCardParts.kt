/*
 * Holds the guide's shared colours and two small programme-card composables: a fixed live badge
 * label and a bell icon whose image, spoken label and tint follow the reminder and enabled flags.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding

/** The guide's colours. */
object Colors {
    /**
     * The tint of the reminder bell while it is enabled.
     */
    val Accent = Color(0xFFE50914)
    val TextPrimary = Color.White
    /**
     * The bell's tint while it is disabled.
     */
    val TextSecondary = Color(0xFFB3B3B3)
}

/** The "AO VIVO" badge of a programme on air. */
@Composable
fun LiveBadgeLabel() {
    // Only the text and its padding are drawn here, with no background, so whatever the caller
    // places behind it decides the badge's look.
    Text("AO VIVO", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp))
}

/** The reminder button's bell: ringing once a reminder is set. */
@Composable
fun TrailerButtonIcon(reminderSet: Boolean, enabled: Boolean) {
    // Image and content description both follow reminderSet, so a screen reader announces the
    // action a tap will take; the tint depends on enabled alone.
    Icon(
        if (reminderSet) Icons.Filled.NotificationsActive else Icons.Filled.Notifications,
        contentDescription = if (reminderSet) "Remover lembrete" else "Lembrar",
        tint = if (enabled) Colors.Accent else Colors.TextSecondary
    )
}
