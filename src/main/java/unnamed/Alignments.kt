/*
 * Shared Compose alignment constants; rowAlignment and columnAlignment hold the same values as
 * centerVertically and start, under the names that row and column callers use.
 */
package unnamed

import androidx.compose.ui.Alignment

/** Alignment's named alignments. */
object Alignments {
    @JvmField val centerVertically: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val start: Alignment.Horizontal = Alignment.Start
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.Start
}
