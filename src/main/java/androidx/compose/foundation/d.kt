package androidx.compose.foundation

import androidx.compose.ui.Modifier
import unnamed.composer.UiModifier

/** R8's name for FocusableKt, as the app's Java groups call it. */
object d {
    /** Modifier.focusable() (the Java caller's flags: enabled and interaction source at their defaults). */
    @JvmStatic
    fun b(modifier: Modifier, enabled: Boolean, defaults: Int): UiModifier = UiModifier(modifier.focusable())
}
