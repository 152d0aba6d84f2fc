package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

/** A modifier node's read of a composition local (currentValueOf), as the node copies call it. */
object ModifierLocalReads {
    @JvmStatic
    fun <T> n(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<T>): T = node.currentValueOf(local)
}
