/*
 * Draws the composable's content and then a rounded overlay in the given brush, packaged as a
 * function over a content-drawing scope. bounded fills the whole area. Otherwise, an x corner
 * radius below maxRadius paints only an edge band startRadius wide, and larger radii stroke a rect
 * at center sized tint with reduced corners.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect

class RippleDrawLambda(
    val bounded: Boolean,
    val brush: Brush,
    val rippleSize: CornerRadius,
    val maxRadius: Float,
    val startRadius: Float,
    val center: Offset,
    val tint: Size,
    val clipShape: Stroke,
) : (ContentDrawScope) -> Unit {
    override fun invoke(receiver: ContentDrawScope) {
        with(receiver) {
            // Content is drawn first so the overlay paints on top of it.
            drawContent()
            if (bounded) {
                // Fill the whole rounded area
                drawRoundRect(brush = brush, cornerRadius = rippleSize)
            } else if (rippleSize.x < maxRadius) {
                // Corners too small for a stroke: draw the filled shape outside the inner rect
                clipRect(
                    startRadius,
                    startRadius,
                    size.width - startRadius,
                    size.height - startRadius,
                    clipOp = ClipOp.Difference
                ) {
                    // With a 100 x 50 area and startRadius 4, the clip excludes (4,4) to (96,46),
                    // leaving a band 4 wide.
                    drawRoundRect(brush = brush, cornerRadius = rippleSize)
                }
            } else {
                // This branch is reached only when rippleSize.x is at least maxRadius, so the x
                // radius never clamps: (10, 6) less 8 gives (2, 0).
                drawRoundRect(
                    brush = brush,
                    topLeft = center,
                    size = tint,
                    cornerRadius = rippleSize.shrink(maxRadius),
                    style = clipShape
                )
            }
        }
    }
}

/** The corner radius less value on each axis, not below zero (foundation's private Border.kt helper). */
private fun CornerRadius.shrink(value: Float): CornerRadius =
    CornerRadius(kotlin.math.max(0f, x - value), kotlin.math.max(0f, y - value))
