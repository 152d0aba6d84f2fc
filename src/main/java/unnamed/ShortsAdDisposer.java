/*
 * Compose dispose handler whose action depends on kind. Kinds 0 through 2 do nothing. Kind 3
 * resets the shared view counter in ShortsAdManager and clears both of its player callbacks,
 * logging each step. Any other kind returns at once.
 */
package unnamed;

import android.util.Log;
import androidx.compose.runtime.DisposableEffectResult;

public final class ShortsAdDisposer implements DisposableEffectResult {
    public final int kind;

    public ShortsAdDisposer(int i) {
        this.kind = i;
    }

    private final void skipDispose() {
    }

    private final void ignoreDispose() {
    }

    private final void emptyDispose() {
    }

    private final void idleDispose() {
    }

    private final void noopDispose() {
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                // The counter and the two callbacks are static, so this reset applies to every
                // user of ShortsAdManager.
                ShortsAdManager.viewCount = 0;
                Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: View count reset");
                ShortsAdManager.primaryPlayerCallback = null;
                ShortsAdManager.secondaryPlayerCallback = null;
                Log.d("ShortsInterstitialAd", "ShortsInterstitialAd: Player callbacks cleared");
                break;
            default:
                return;
        }
    }
}
