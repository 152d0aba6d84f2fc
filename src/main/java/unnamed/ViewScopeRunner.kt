package unnamed

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.ceil

/**
 * Compose UI's ComposeDragShadowBuilder (internal to the library): the drag shadow of a drag
 * started from a composable, its decoration of packed size drawn by the given block at the view's
 * density.
 */
class DensityScopedBlock(
    private val density: Density,
    private val decorationSize: Long,
    private val drawDragDecoration: Function1<*, *>,
) : View.DragShadowBuilder() {
    private val size get() = Size(Float.fromBits((decorationSize ushr 32).toInt()), Float.fromBits(decorationSize.toInt()))

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        outShadowSize.set(ceil(size.width).toInt(), ceil(size.height).toInt())
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDrawShadow(canvas: Canvas) {
        CanvasDrawScope().draw(density, LayoutDirection.Ltr, androidx.compose.ui.graphics.Canvas(canvas), size, drawDragDecoration as DrawScope.() -> Unit)
    }
}

/** Compose UI's start of a platform drag and drop from a view, with its shadow. */
class ViewScopeRunner private constructor() {
    fun runScoped(view: View, transferData: Any?, shadow: View.DragShadowBuilder): Boolean =
        view.startDragAndDrop(null, shadow, transferData, 0)

    companion object {
        @JvmField
        val INSTANCE = ViewScopeRunner()
    }
}

/** R8's outlined throw for a call form the function reference does not support. */
object Unsupported {
    fun raise(): Nothing = throw UnsupportedOperationException()
}
