/*
 * Hands the modifier to materializeModifier with the composer, which turns composed elements into
 * concrete modifiers so the layout node receives a resolved chain.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

/** Composer.materializeModifier, as Layout's inlined body calls it. */
public final class ComposedModifiers {
    public static Modifier materialize(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }
}
