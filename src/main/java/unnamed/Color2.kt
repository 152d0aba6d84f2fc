package unnamed

import androidx.compose.ui.graphics.Color

/** Color's named colours and copy(alpha), as compiled calls reach them. */
object Color2 {
    val black = Color.Black
    val white = Color.White
    val gray = Color.Gray

    @JvmStatic
    fun copyWithAlpha(color: Color, alpha: Float): Color = color.copy(alpha = alpha)
}

/** Color(0xAARRGGBB) from a long, as compiled calls reach it. */
object ColorConversions {
    @JvmStatic
    fun color(argb: Long): Color = Color(argb)
}
