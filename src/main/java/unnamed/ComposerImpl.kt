package unnamed

import androidx.compose.runtime.CompositionLocalMap

/**
 * The runtime's composer (ComposerImpl is internal there; its public face is Composer), with its
 * getters and endNode in the forms R8 left them.
 */
typealias ComposerImpl = Composer

typealias Composer = androidx.compose.runtime.Composer

fun Composer.getSkipping(): Boolean = skipping

fun Composer.getCurrentCompositionLocalMap(): CompositionLocalMap = currentCompositionLocalMap

/** end(isNode = true): closes the node group that startReusableNode opened. */
fun Composer.end(isNode: Boolean) {
    if (isNode) endNode() else throw IllegalArgumentException("only node groups end here")
}
