/*
 * Creates single-line BoringLayout objects and their metrics through the platform and picks the
 * call by SDK level. From API 33 on it uses the overloads that take the fallback line spacing
 * flag. Below that it uses BoringLayout.make and the three-argument isBoring, which take no such
 * flag and ignore the direction heuristic.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Compose ui-text's BoringLayout factory: the platform calls, with the fallback line spacing
 * argument from API 33 on.
 */
public final class TextLayoutFactory {
    private TextLayoutFactory() {
    }

    public static BoringLayout createBoringLayout(CharSequence text, TextPaint paint, int width, Layout.Alignment alignment, float spacingMultiplier, float spacingAddition, BoringLayout.Metrics metrics, boolean includePad, boolean useFallbackLineSpacing, TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        if (Build.VERSION.SDK_INT >= 33) {
            return new BoringLayout(text, paint, width, alignment, spacingMultiplier, spacingAddition, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
        }
        return BoringLayout.make(text, paint, width, alignment, spacingMultiplier, spacingAddition, metrics, includePad, ellipsize, ellipsizedWidth);
    }

    public static BoringLayout.Metrics createMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic textDirectionHeuristic) {
        if (Build.VERSION.SDK_INT >= 33) {
            // Returns null when the text is not boring; the null metrics argument makes the
            // platform allocate a new Metrics.
            return BoringLayout.isBoring(text, paint, textDirectionHeuristic, true, null);
        }
        return BoringLayout.isBoring(text, paint, null);
    }
}
