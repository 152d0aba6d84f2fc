package unnamed.composer;

import androidx.compose.runtime.Composer;

import unnamed.RouteComposerImpl;

/** The current composer wrapped for the Java lambda groups: every call goes to the real one. */
public class UiComposerImpl extends RouteComposerImpl implements UiComposer {
    private final Composer composer;

    public UiComposerImpl(Composer composer) {
        super(composer);
        this.composer = composer;
    }

    public boolean isSkipping() {
        return composer.getSkipping();
    }

    public void skipGroup() {
        composer.skipToGroupEnd();
    }

    /** composer as a UiComposer (wrapped once). */
    public static UiComposer of(Composer composer) {
        return composer instanceof UiComposer ? (UiComposer) composer : new UiComposerImpl(composer);
    }
}
