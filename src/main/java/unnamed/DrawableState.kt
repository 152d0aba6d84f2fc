package unnamed

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * accompanist's DrawablePainter state (private to the library) that its drawable callback updates:
 * a tick bumped on each invalidation, so the painter redraws, and the drawable's intrinsic size.
 */
class DrawableState(@JvmField val drawable: Drawable) {
    @JvmField
    val invalidateTick: MutableState2 = DrawableCell(mutableStateOf(0))

    @JvmField
    val intrinsicSize: MutableState2 = DrawableCell(mutableStateOf(Dimension(0L)))
}

/** A Compose MutableState holding any value. */
interface MutableState2 : MutableState<Any?>

private class DrawableCell(state: MutableState<Any?>) : MutableState2, MutableState<Any?> by state

/** A Compose geometry Size, boxed: its two floats packed in one long. */
class Dimension(@JvmField val packedValue: Long)

/** accompanist's main-thread handler, made on first use. */
object MainHandler {
    @JvmField
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
}
