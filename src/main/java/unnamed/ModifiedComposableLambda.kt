/*
 * Calls ModifiedComposableRenderer.render with the stored modifier and defaults, using the stored
 * changed value with bit 1 set (e.g. 4 becomes 5) in place of the incoming flags.
 */
package unnamed

import androidx.compose.ui.Modifier

class ModifiedComposableLambda(
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
) : Function2<RouteComposer, Int, Unit> {

    override fun invoke(composer: RouteComposer, changedFlags: Int) {
        val flags = ComposeSupport.updateChangedFlags(this.changed or 1)
        ModifiedComposableRenderer.render(this.modifier, composer, flags, this.defaults)
    }
}
