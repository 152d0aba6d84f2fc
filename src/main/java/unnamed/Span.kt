package unnamed

/**
 * Compose runtime's KeyInfo and GroupInfo (private to its Composer) as SpanIndex, the copy of its
 * Pending class, holds them: a span is a group's start and node count; a slot is where it sits in
 * the pending list, its node offset and its current node count.
 */
class Span(@JvmField val start: Int, @JvmField val length: Int)

class Slot(@JvmField var index: Int, @JvmField var offset: Int, @JvmField var length: Int)

/** The lazily built lookup of SpanIndex's spans by start (R8's merged lambda, kind 29). */
class IndexedLambda(private val owner: SpanIndex, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = owner.spans.groupBy { it.start }
}

/** Compose runtime's composeRuntimeError: an internal error with its message. */
fun composeRuntimeError(message: String): Nothing =
    throw IllegalStateException("Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API ($message).")
