package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** n.sp, as compiled calls reach it. */
object TextUnits {
    @JvmStatic
    fun sp(value: Int): TextUnit = value.sp
}
