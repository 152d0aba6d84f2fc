package unnamed

import androidx.compose.ui.graphics.Color

/** The app's theme colours. */
object ColorPalette {
    val primary = Color(0xFFE50914)
    val accent = Color(0xFFF5C518)
    val background = Color(0xFF141414)
    val cardBackground = Color(0xFF1E1E1E)
    val textPrimary = Color.White
    val textSecondary = Color(0xFFB3B3B3)
    val labelText = Color.White
    val statusText = Color(0xFFB3B3B3)

    val Star = Color(0xFFFFC107)
    val OnSurfaceVariant = Color(0xFFB3B3B3)
    @get:JvmName("getTextSecondaryColor") val TextSecondary = textSecondary
    @get:JvmName("getPrimaryColor") val Primary = primary
    val Error = Color(0xFFCF6679)

    val premiumTint = Star
    val primaryText = textPrimary
    val secondaryText = textSecondary
    val downloadedTint = Color(0xFF4CAF50)
}

/** Light neutral for text on the dark cards and dialogs. */
val Neutral10 = Color(0xFFF5F5F5)

/** Secondary text and borders in dialogs. */
val Outline = Color(0xFF938F99)

typealias AppColors = ColorPalette
