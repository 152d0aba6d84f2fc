package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.PathBuilder

/** Pieces R8 pulled out of inlined Compose code. */
object ComposeHelpers {
    /** The key-hash setter's body: remembers the hash and applies it to the node. */
    @JvmStatic
    fun updateCompositeKeyHash(hash: Int, composer: Composer, value: Int, block: Any.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }

    /** PathBuilder().moveTo(x, y), the start of a vector icon's path. */
    @JvmStatic
    fun pathStartingAt(x: Float, y: Float): PathBuilder = PathBuilder().moveTo(x, y)

    /** A line of body text (ComposableTextLambda kind 0). */
    @JvmStatic
    fun TextContent(text: String, composer: Composer, changed: Int) =
        runComposable(composer) { androidx.compose.material3.Text(text, color = ColorPalette.textPrimary) }
}
