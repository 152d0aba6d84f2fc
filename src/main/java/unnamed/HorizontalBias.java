/*
 * Horizontal alignment that places content in the free space by a bias from -1 (start) to 1 (end),
 * and mirrors that bias in right-to-left layouts.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

public final class HorizontalBias implements Alignment.Horizontal {
    public final float bias;

    public HorizontalBias(float bias) {
        super();
        this.bias = bias;
    }

    @Override
    public final int align(final int size, final int space, final LayoutDirection layoutDirection) {
        float bias;
        if (layoutDirection == LayoutDirection.Ltr) {
            bias = this.bias;
        } else {
            // Negating the bias keeps -1 at the leading edge when the layout runs right to left.
            bias = -1.0f * this.bias;
        }
        // With size 20 and space 100, bias 0 gives round(40*1)=40, bias 1 gives 80 and bias -1
        // gives 0.
        return Math.round(((space - size) / 2.0f) * (1.0f + bias));
    }

    @Override
    public final boolean equals(final Object o) {
        // Float.compare counts NaN as equal to itself and tells 0.0 from -0.0, which matches
        // Float.hashCode.
        return this == o || (o instanceof HorizontalBias && Float.compare(this.bias, ((HorizontalBias)o).bias) == 0);
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        return "Horizontal(bias=" + this.bias + ')';
    }
}
