package unnamed

import androidx.compose.ui.Modifier

/** The empty Modifier (Modifier.Companion). */
object ModifierCompanion {
    @JvmField
    val INSTANCE: Modifier = Modifier
}
