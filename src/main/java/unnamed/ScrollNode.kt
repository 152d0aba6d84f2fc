package unnamed

/**
 * Compose UI's NestedScrollNode as its dispatcher reads it: whether it is attached, its nearest
 * nested-scroll ancestor, and the fling calls with velocities packed in longs (the real ones take
 * the Velocity value class).
 */
abstract class ScrollNode {
    abstract fun isAttached(): Boolean

    abstract val parentNode: ScrollNode?

    abstract suspend fun onPreFling(available: Long): PackedVelocity

    abstract suspend fun onPostFling(consumed: Long, available: Long): PackedVelocity
}

/** A Velocity, boxed: its two floats packed in one long. */
class PackedVelocity(@JvmField val packedValue: Long)

/** Compose UI's findNearestAncestor for a nested-scroll node. */
object NodeTraversal {
    fun ancestorOf(node: ScrollNode): ScrollNode? = node.parentNode
}

/** The dispatcher's nested-scroll scope lookup (R8's merged lambda, kind 26): the scope it was given. */
class CapturedFunction(private val dispatcher: NestedScrollDispatcher, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = dispatcher.c
}

/** Compose's error helper: throws IllegalStateException with the message. */
object ComposeErrors {
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
