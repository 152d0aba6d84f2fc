package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

/** The focus-change modifier (FocusChangedModifierKt). */
object a {
    /** Modifier.onFocusChanged(onFocusChanged) */
    @JvmStatic
    fun c(modifier: Modifier, onFocusChanged: (FocusState) -> Unit): Modifier = modifier.onFocusChanged(onFocusChanged)
}
