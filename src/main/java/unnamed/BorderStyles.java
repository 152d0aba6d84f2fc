package unnamed;

import kotlin.ULong;

public abstract class BorderStyles {

    /**
     * Chooses between the remembered z63 path and the plain tn3 path in rememberBorder.
     */
    public static final y74 flagLocal;

    public static final p80 valueLocal;

    public static final tn3 noBorder;

    public static final tn3 noShadow;

    static {
        flagLocal = new y74(x82.s);
        valueLocal = new p80(x82.r);
        long unspecified = m20.h;
        noBorder = new tn3(true, Float.NaN, unspecified);
        // The disabled counterpart of noBorder, with the same NaN width and m20.h color.
        noShadow = new tn3(false, Float.NaN, unspecified);
    }

    public static final wp1 rememberBorder(boolean enabled, long color, v70 composer, int changed, int defaults) {
        int one = 1;
        // Each set bit of defaults replaces one argument. With defaults = 3, enabled is forced
        // true and width is NaN, while the given color is kept.
        if ((defaults & 1) != 0) {
            enabled = true;
        }
        float width;
        if ((defaults & 2) != 0) {
            width = Float.NaN;
        } else {
            // The width cannot be passed in. It is NaN when bit 2 is set and 20.0F otherwise.
            width = 20.0F;
        }
        if ((defaults & 4) != 0) {
            color = m20.h;
        }
        a80 group = (a80) composer;
        group.V(-1280632857);
        wp1 result;
        if ((Boolean) group.k(BorderStyles.flagLocal)) {
            fs4 ignored = rn3.a;
            ok2 colorState = a33.f0(new m20(color), group);
            // recreate the remembered instance when enabled or width changed
            int invalid = ((changed & 0xe ^ 6) > 4 && group.g(enabled) || (changed & 6) == 4 ? 1 : 0)
                    | (((changed & 0x70 ^ 0x30) <= 32 || !group.c(width)) && (changed & 0x30) != 32 ? 0 : one);
            Object remembered = group.L();
            if (invalid != 0 || remembered == u70.a) {
                remembered = new z63(enabled, width, colorState);
                group.e0(remembered);
            }
            result = (z63) remembered;
        } else {
            // shared instances for the default width and color
            result = lq0.a(width, Float.NaN) && ULong.equals_impl0(color, m20.h) ? enabled ? noBorder : noShadow : new tn3(enabled, width, color);
        }
        group.p(false);
        return result;
    }
}
