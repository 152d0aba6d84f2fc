package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** foundation Spacer(modifier) as compiled calls reach it. */
object SpacerComposable {
    @JvmStatic
    fun Spacer(composer: Composer, modifier: Modifier) {
        composer.emit { Spacer(modifier) }
    }
}
