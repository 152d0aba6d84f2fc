/*
 * Static entry points for single-line BoringLayout work: the first two methods hand every
 * argument, unchanged and in the same order, to TextLayoutFactory to build a layout or its
 * metrics, and the third reads the fallback line spacing flag directly from a layout that already
 * exists.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import kotlin.jvm.JvmStatic;

public abstract class BoringLayoutCompat {

    @JvmStatic
    public static final BoringLayout createBoringLayout(final CharSequence text, final TextPaint paint, final int width, final Layout.Alignment alignment, final float spacingMultiplier, final float spacingAddition, final BoringLayout.Metrics metrics, final boolean includePad, final boolean useFallbackLineSpacing, final TextUtils.TruncateAt ellipsize, final int ellipsizedWidth) {
        return TextLayoutFactory.createBoringLayout(text, paint, width, alignment, spacingMultiplier, spacingAddition, metrics, includePad, useFallbackLineSpacing, ellipsize, ellipsizedWidth);
    }

    @JvmStatic
    public static final BoringLayout.Metrics createMetrics(final CharSequence text, final TextPaint paint, final TextDirectionHeuristic textDirectionHeuristic) {
        return TextLayoutFactory.createMetrics(text, paint, textDirectionHeuristic);
    }

    @JvmStatic
    public static final boolean isFallbackLineSpacingEnabled(final BoringLayout boringLayout) {
        // There is no null check here, so a null layout throws NullPointerException.
        return boringLayout.isFallbackLineSpacingEnabled();
    }
}
