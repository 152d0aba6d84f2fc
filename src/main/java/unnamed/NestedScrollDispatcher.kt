/*
 * Forwards fling velocities from the node stored in a to the ScrollNode returned by
 * NodeTraversal.ancestorOf, and hands out a coroutine scope supplied by b. Method b covers the
 * pre-fling stage and method a the post-fling stage. Each returns a PackedVelocity of zero when a
 * is unset, detached, or has no such ancestor. The scope check in c needs the b supplier to return
 * a non-null CoroutineScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class NestedScrollDispatcher {

    @JvmField
    var a: ScrollNode? = null

    @JvmField
    var c: CoroutineScope? = null

    // Supplies the scope handed out by c().
    @JvmField
    var b: Function0<Any?> = CapturedFunction(this, 26)

    /**
     * When b yields null, the failure is reported through ComposeErrors.fail before null is returned.
     */
    fun c(): CoroutineScope? {
        // The cast accepts null, so only a non-null, non-CoroutineScope value would throw here.
        val scope = b.invoke() as CoroutineScope?
        if (scope != null) {
            return scope
        }
        ComposeErrors.fail(
            "in order to access nested coroutine scope you need to attach " +
                    "dispatcher to the `Modifier.nestedScroll` first."
        )
        return null
    }

    suspend fun b(availableVelocity: Long): PackedVelocity {
        val current = a
        // Traversal runs only while the node reports itself attached, so an unset or detached node
        // falls through to zero consumption.
        val dispatcher = if (current != null && current.isAttached()) {
            NodeTraversal.ancestorOf(current) as ScrollNode?
        } else {
            null
        }
        val consumed = if (dispatcher == null) {
            // 0L packs both velocity components as zero.
            0L
        } else {
            dispatcher.onPreFling(availableVelocity).packedValue
        }

        return PackedVelocity(consumed)
    }

    suspend fun a(
        consumed: Long,
        available: Long
    ): PackedVelocity {
        val current = a
        // Same attachment guard as the pre-fling path, so post-fling also reports zero when no
        // parent is reachable.
        val dispatcher = if (current != null && current.isAttached()) {
            NodeTraversal.ancestorOf(current) as ScrollNode?
        } else {
            null
        }
        val result = if (dispatcher == null) {
            0L
        } else {
            // The parent receives both the velocity already consumed and what is still available.
            dispatcher.onPostFling(consumed, available).packedValue
        }

        return PackedVelocity(result)
    }
}
