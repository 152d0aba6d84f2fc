/*
 * Static helpers that turn hex text into bytes and pixel counts into density-independent units.
 */
package unnamed;

import android.util.DisplayMetrics;

public abstract class ConversionUtils {

    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static byte[] hexToBytes(String str) {
        int scale = str.length();
        // Odd length reports an error and returns null rather than throwing.
        if (scale % 2 != 0) {
            CoroutineGuard.reportError("String must be of even-length");
            return null;
        }
        byte[] result = new byte[scale / 2];
        for (int i = 0; i < scale; i += 2) {
            int stepOffset = i / 2;
            // High nibble first, then low: for "a5", 10<<4 = 160, plus 5 gives 165, which is
            // stored as byte -91.
            int truncater = Character.digit(str.charAt(i), 16) << 4;
            result[stepOffset] = (byte) (truncater + Character.digit(str.charAt(i + 1), 16));
        }
        return result;
    }

    public static long pixelsToDp(double px, DisplayMetrics metrics) {
        return Math.round(px / metrics.density);
    }

}
