package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

/** R8's name for FocusChangedModifierKt, as the app's Java groups call it. */
object a {
    /** Modifier.onFocusChanged(onFocusChanged) */
    @JvmStatic
    fun c(modifier: Modifier, onFocusChanged: (FocusState) -> Unit): Modifier = modifier.onFocusChanged(onFocusChanged)
}
