/*
 * Bridges a platform Drawable's callbacks into Compose-observable state. Each invalidation bumps a
 * counter and republishes the drawable's intrinsic size through the shared DrawableState, while
 * schedule and unschedule requests are posted to or removed from one shared main-thread Handler.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import kotlin.Lazy;
import androidx.compose.ui.geometry.SizeKt;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final DrawableState state;

    public DrawableCallbackAdapter(final DrawableState state) {
        this.state = state;
    }

    public final void invalidateDrawable(final Drawable drawable) {
        // getClass() acts as a null check, so a null argument throws NullPointerException.
        drawable.getClass();
        final DrawableState state = this.state;
        final MutableState2 invalidateTick = state.invalidateTick;
        // Changing the tick's value is what tells readers of this state that a redraw is needed.
        invalidateTick.setValue(((Number) invalidateTick.getValue()).intValue() + 1);
        // The size comes from the state's own drawable, not from the argument passed in.
        final Drawable currentDrawable = state.drawable;
        final Lazy mainHandler = MainHandler.handler;
        long packedSize;
        // Both intrinsic dimensions must be non-negative; a drawable that reports -1 for either
        // one, such as a color drawable, falls through to the unspecified value.
        if (currentDrawable.getIntrinsicWidth() >= 0 && currentDrawable.getIntrinsicHeight() >= 0) {
            packedSize = SizeKt.Size(currentDrawable.getIntrinsicWidth(), currentDrawable.getIntrinsicHeight());
        }
        else {
            // Packed value of an unspecified size
            packedSize = 9205357640488583168L;
        }
        state.intrinsicSize.setValue(new Dimension(packedSize));
    }

    public final void scheduleDrawable(final Drawable drawable, final Runnable runnable, final long uptimeMillis) {
        drawable.getClass();
        runnable.getClass();
        ((Handler) MainHandler.handler.getValue()).postAtTime(runnable, uptimeMillis);
    }

    public final void unscheduleDrawable(final Drawable drawable, final Runnable runnable) {
        drawable.getClass();
        runnable.getClass();
        ((Handler) MainHandler.handler.getValue()).removeCallbacks(runnable);
    }
}
