/*
 * Exposes Compose's bold and medium font weights as static fields.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight

/** FontWeight's named weights. */
object FontWeights {
    @JvmField val bold = FontWeight.Bold
    @JvmField val medium = FontWeight.Medium
}
