/*
 * Shared Compose arrangement constants; rowArrangement and columnArrangement hold the same values
 * as start and top, under the names that row and column callers use.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement

/** Arrangement's named arrangements. */
object Arrangements {
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowArrangement: Arrangement.Horizontal = Arrangement.Start
    @JvmField val columnArrangement: Arrangement.Vertical = Arrangement.Top
}
