/*
 * Compose card for one TV program. The header row shows a live badge for live programs and an end
 * time and duration label otherwise, plus a button for future programs that have a non-empty
 * trailer URL. The bold startTime text follows. For live programs with progress above zero, a
 * progress bar and a percentage label come last. Program state is read only from is_live and
 * is_future, so a program that is neither gets just the time label and the text.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import flix.gratis.data.api.TvProgram

@Composable
fun TvProgramCard(
    program: TvProgram,
    progressPercent: Float,
    startTime: String,
    endTime: String,
    duration: String,
    trailerUrl: String,
    onWatchNow: () -> Unit,
    showTrailerButton: Boolean,
    showWatchNowButton: Boolean
) {
    // SpaceBetween separates the header block from the progress block only when the card is given
    // more height than its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // is_live controls both this badge and the progress block below, so a live program
                // never shows the time label.
                if (program.is_live()) {
                    Surface(
                        shape = RoundedCornerShape(4.dp),
                        color = Colors.Accent
                    ) {
                        LiveBadgeLabel()
                    }
                } else {
                    // Shows endTime and duration joined by a dash, for example "21:00 - 60 min".
                    Text(
                        text = "$endTime - $duration",
                        color = Colors.TextSecondary,
                        fontSize = 11.sp
                    )
                }

                // Botão exibido apenas para programas futuros com URL preenchida
                if (program.is_future() && (trailerUrl != "")) {
                    // A click always invokes onWatchNow, and the two flags are only passed on to
                    // TrailerButtonIcon.
                    IconButton(
                        onClick = onWatchNow,
                        modifier = Modifier.size(24.dp)
                    ) {
                        TrailerButtonIcon(showTrailerButton, showWatchNowButton)
                    }
                }
            }

            Spacer(modifier = Modifier.height(6.dp))

            Text(
                text = startTime,
                color = Colors.TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        if (program.is_live()) {
            // Zero or negative progress hides both the bar and its label.
            if (progressPercent > 0) {
                Column {
                    // progressPercent is on a 0 to 100 scale and is divided by 100 for the
                    // indicator, so 45.7 becomes 0.457.
                    LinearProgressIndicator(
                        progress = { progressPercent / 100f },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .clip(RoundedCornerShape(2.dp)),
                        color = Colors.Accent,
                        trackColor = Colors.TextSecondary.copy(alpha = 0.3f),
                        strokeCap = StrokeCap.Butt,
                        gapSize = 0.dp
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // toInt truncates, so 45.7 is shown as 45%.
                    Text(
                        text = "${progressPercent.toInt()}% concluído",
                        color = Colors.TextSecondary,
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}
