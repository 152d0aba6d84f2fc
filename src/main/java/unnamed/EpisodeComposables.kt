package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import flix.gratis.data.models.Episode

/** An episode list's click: marks the episode as the one to focus, then hands it to onClick with its id. */
class EpisodeClickAction(
    private val kind: Int,
    private val targetFocus: MutableIntState,
    private val onClick: kotlin.jvm.functions.Function2<*, *, *>,
    private val episode: Episode
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        targetFocus.intValue = episode.id
        (onClick as (Episode, Int) -> Any?).invoke(episode, episode.id)
    }
}

/** The episode row as compiled calls reach it (composer and changed given). */
object EpisodeComposables {
    @JvmStatic
    fun episodeItem(episode: Episode, isCurrent: Boolean, onClick: kotlin.jvm.functions.Function0<*>, composer: UiComposer, changed: Int) {
        composer.emit {
            Text(
                (if (isCurrent) "▶ " else "") + "${episode.episodeNum}. ${episode.title}",
                color = if (isCurrent) ColorPalette.primary else Color.White,
                modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 8.dp)
            )
        }
    }
}
