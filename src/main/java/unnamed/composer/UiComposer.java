package unnamed.composer;

import androidx.compose.runtime.Composer;

/**
 * The composer as the Java lambda groups (SettingsContentLambda) receive it: a Composer that is a
 * UiComposerImpl. In Kotlin the same name is a typealias of Composer, which Java cannot see.
 */
public interface UiComposer extends Composer {
}
