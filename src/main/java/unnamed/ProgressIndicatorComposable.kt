/*
 * Forwards a call with raw arguments to material3's indeterminate CircularProgressIndicator inside
 * the composer, turning each raw value into its Compose type or the indicator's own default.
 */
package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/** material3 CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap) as compiled calls reach it. */
object ProgressIndicatorComposable {
    @JvmStatic
    fun CircularProgressIndicator(modifier: Modifier?, color: Any?, strokeWidth: Float, trackColor: Any?, strokeCap: Int, composer: Composer, changed: Int, defaults: Int) {
        composer.emit {
            // A null modifier becomes the empty Modifier. Both colours go through asColor with the
            // indicator's defaults as fallback. The width is in dp unless isDefault(2) holds. The
            // cap maps 1 to Round, 2 to Square and any other int to Butt unless isDefault(4)
            // holds.
            CircularProgressIndicator(
                modifier ?: Modifier, color.asColor(ProgressIndicatorDefaults.circularColor),
                if (defaults.isDefault(2)) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
                trackColor.asColor(ProgressIndicatorDefaults.circularIndeterminateTrackColor),
                if (defaults.isDefault(4)) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap else when (strokeCap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt }
            )
        }
    }
}
