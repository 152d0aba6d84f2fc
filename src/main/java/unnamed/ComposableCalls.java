package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

/** Composables called with the composer a non-composable caller holds (the Java and Kotlin lambda groups). */
public final class ComposableCalls {
    private ComposableCalls() {
    }

    /** Spacer(modifier) */
    public static void spacer(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** The TV home's card (TvHomeScreen.TvCard). */
    public static void card(String title, Function0 onClick, Composer composer) {
        TvHomeScreen.TvCard(title, onClick, composer, 0);
    }
}
