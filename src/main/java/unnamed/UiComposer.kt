/*
 * Gives the Compose runtime's Composer short aliases and thin extensions, each forwarding to one
 * Composer member, and exposes the runtime's Empty slot marker.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableIntState

typealias UiComposer = androidx.compose.runtime.Composer
/**
 * Both aliases name the same Composer type.
 */
typealias UiComposerImpl = androidx.compose.runtime.Composer

fun UiComposer.checkChanged(value: Any?): Boolean = changed(value)
fun UiComposer.checkChangedInt(value: Int): Boolean = changed(value)
fun UiComposer.checkChangedInstance(value: Any?): Boolean = changedInstance(value)
fun UiComposer.isSkipping(): Boolean = skipping
/**
 * It opens a replace group, so the matching close is endGroup(false); endGroup(true) closes a node
 * instead.
 */
fun UiComposer.startGroup(key: Int) = startReplaceGroup(key)

/** Closes a node (isNode) or the replace group startGroup opened. */
fun UiComposer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

object ComposerSentinel {
    /** Nothing remembered yet. */
    @JvmField
    val empty: Any = androidx.compose.runtime.Composer.Empty
}
