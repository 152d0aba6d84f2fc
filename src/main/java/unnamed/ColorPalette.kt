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
}

/** The theme colours under the name other screens use. */
typealias AppColors = ColorPalette
