/*
 * Holds seven colors as raw long fields and gives the class value equality over all seven. equals
 * compares each pair with ULong.equals_impl0 and returns false at the first mismatch. hashCode
 * folds the same fields through HashCodes.combine with multiplier 31. Both methods visit the
 * fields in the same order, which differs from the declaration order. A new field must be added to
 * both methods so that equal objects keep equal hashes.
 */
package unnamed;

import unnamed.unboxed.ULong;

public final class ThemeColors {

    public final long colorPrimary;

    public final long colorOnPrimary;

    public final long colorSecondary;

    public final long colorOnSecondary;

    public final long colorTertiary;

    public final long colorOnTertiary;

    public final long colorError;

    public ThemeColors(long colorPrimary, long colorOnPrimary, long colorSecondary, long colorOnSecondary, long colorTertiary, long colorOnTertiary, long colorError) {
        this.colorPrimary = colorPrimary;
        this.colorOnPrimary = colorOnPrimary;
        this.colorSecondary = colorSecondary;
        this.colorOnSecondary = colorOnSecondary;
        this.colorTertiary = colorTertiary;
        this.colorOnTertiary = colorOnTertiary;
        this.colorError = colorError;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof alone rejects null, and because the class is final, only exact ThemeColors
        // instances get past this check.
        if (o != null && o instanceof ThemeColors) {
            ThemeColors other = (ThemeColors) o;
            if (!ULong.equals_impl0(colorPrimary, other.colorPrimary)) {
                return false;
            }
            if (!ULong.equals_impl0(colorOnSecondary, other.colorOnSecondary)) {
                return false;
            }
            if (!ULong.equals_impl0(colorOnPrimary, other.colorOnPrimary)) {
                return false;
            }
            if (!ULong.equals_impl0(colorTertiary, other.colorTertiary)) {
                return false;
            }
            if (!ULong.equals_impl0(colorSecondary, other.colorSecondary)) {
                return false;
            }
            if (!ULong.equals_impl0(colorOnTertiary, other.colorOnTertiary)) {
                return false;
            }
            if (!ULong.equals_impl0(colorError, other.colorError)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The chain starts from colorPrimary's hash times 31 and passes each later field through
        // combine. colorError is left out of the chain, and its hash is added on the next line.
        int result = HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(HashCodes.combine(
                ULong.hashCode_impl(colorPrimary) * 31, 31, colorOnSecondary), 31, colorOnPrimary), 31, colorTertiary),
                31, colorSecondary), 31, colorOnTertiary);
        return ULong.hashCode_impl(colorError) + result;
    }
}
