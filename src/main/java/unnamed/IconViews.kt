package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * material3's Icon as compiled code calls it: (icon, content description, modifier, tint as packed
 * colour bits, composer, changed, default). A default bit leaves that argument at Icon's default:
 * 4 the modifier, 8 the tint (LocalContentColor).
 */
object IconViews {
    @JvmStatic
    fun vectorIcon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        ComposableBridge.run(composer) {
            Icon(icon, contentDescription, if (default and 4 != 0) Modifier else modifier ?: Modifier, if (default and 8 != 0) LocalContentColor.current else Color(tint.toULong()))
        }

    /** The same with the tint as a Color. */
    @JvmStatic
    fun vectorIcon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Color, composer: Composer, changed: Int, default: Int) =
        vectorIcon(icon, contentDescription, modifier, tint.value.toLong(), composer, changed, default)

    @JvmStatic
    fun painterIcon(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        ComposableBridge.run(composer) {
            Icon(painter, contentDescription, if (default and 4 != 0) Modifier else modifier ?: Modifier, if (default and 8 != 0) LocalContentColor.current else Color(tint.toULong()))
        }
}
