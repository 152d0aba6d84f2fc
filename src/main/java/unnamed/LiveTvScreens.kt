package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.EpgItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A Unix time in seconds as HH:mm. */
internal fun clock(seconds: Long?): String =
    if (seconds == null) "--:--" else SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(seconds * 1000))

/** A programme of a channel's EPG list: its start time and title, marked when it is the selected one. */
class EpgItemLambda(private val items: List<*>, private val selected: EpgItem?, private val kind: Int) : ListContent {
    @Composable
    override fun Content(index: Int) {
        val item = items[index] as EpgItem
        val mark = if (item == selected) Color(0xFF3A1F1F) else Color.Transparent
        Row(Modifier.fillMaxWidth().background(mark).padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(clock(item.startTimestamp) + "  ", color = ColorPalette.textSecondary)
            Text(item.title.orEmpty(), color = ColorPalette.textPrimary)
        }
    }
}
