package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** material3 Icon(imageVector, contentDescription, modifier, tint) as compiled calls reach it. */
object IconComposable {
    @JvmStatic
    fun Icon(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Any?, composer: Composer, changed: Int, defaults: Int) {
        composer.emit {
            Icon(imageVector, contentDescription, modifier ?: Modifier, if (defaults.isDefault(3)) LocalContentColor.current else tint.asColor(LocalContentColor.current))
        }
    }
}
