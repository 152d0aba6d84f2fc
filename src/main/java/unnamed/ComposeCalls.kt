package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs composable content with a composer held in hand, as compiled code calls a composable: a
 * composable lambda is, compiled, a function of (Composer, changed).
 */
@Suppress("UNCHECKED_CAST")
fun Composer.emit(content: @Composable () -> Unit) {
    (content as Any as (Composer, Int) -> Unit).invoke(this, 0)
}

@Suppress("UNCHECKED_CAST")
fun <R> Composer.compute(content: @Composable () -> R): R = (content as Any as (Composer, Int) -> R).invoke(this, 0)

/** Whether a call left parameter [index] at its default (bit set in the call's default mask). */
internal fun Int.isDefault(index: Int) = this and (1 shl index) != 0

internal fun Any?.asColor(default: androidx.compose.ui.graphics.Color) = this as? androidx.compose.ui.graphics.Color ?: default

internal fun Any?.asTextUnit() = this as? androidx.compose.ui.unit.TextUnit ?: androidx.compose.ui.unit.TextUnit.Unspecified
