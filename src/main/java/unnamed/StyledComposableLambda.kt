/*
 * Composable lambda that ignores its flags and draws circularProgressIndicator with its captured
 * arguments, passing changed with its lowest bit set through updateChangedFlags.
 */
package unnamed

import androidx.compose.ui.Modifier

class StyledComposableLambda(
    private val modifier: Modifier,
    private val color: Long,
    private val thickness: Float,
    private val secondColor: Long,
    private val style: Int,
    private val changed: Int,
    private val defaults: Int,
) : Function2<RouteComposer, Int, Unit> {
    override fun invoke(composer: RouteComposer, flags: Int) {
        ProgressIndicators.circularProgressIndicator(modifier, color, thickness, secondColor, style, composer, ComposeSupport.updateChangedFlags(changed or 1), defaults)
    }
}
