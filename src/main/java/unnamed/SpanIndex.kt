package unnamed

import androidx.collection.MutableIntObjectMap

class SpanIndex(
    val startIndex: Int,
    val spans: ArrayList<Span>,
) {
    var cursor: Int = 0

    val offsets = MutableIntObjectMap<Slot>()

    val buffer = ArrayList<Any?>()

    init {
        if (startIndex < 0) composeRuntimeError("Invalid start index")

        // Each slot records its position in spans and the running offset of the lengths before it
        var offset = 0

        for (index in 0 until spans.size) {
            val span = spans[index]
            val length = span.length
            // Keyed by span start, so a later span with the same start replaces the earlier slot,
            // though its length still counts toward later offsets.
            offsets[span.start] = Slot(
                index = index,
                offset = offset,
                length = length,
            )
            // Lengths 3, 2, 4 give offsets 0, 3, 5.
            offset += length
        }
    }

    val cache: Lazy<Any?> = lazy(IndexedLambda(this, 29))

    /**
     * Sets the length of the slot stored under [key] to [value] and shifts the offsets of the
     * slots at or after it by the difference. Returns false if there is no slot for [key].
     */
    fun update(key: Int, value: Int): Boolean {
        val slot = offsets[key] ?: return false
        val before = slot.offset
        // For example, length 3 set to 5 gives delta 2, moving later offsets by 2.
        val delta = value - slot.length
        slot.length = value

        if (delta != 0) {
            // Slots sharing this slot's offset also move; a shift that would go below zero leaves
            // that offset as it was.
            offsets.forEachValue { other ->
                if (
                    other.offset >= before
                    && other != slot
                ) (other.offset + delta).takeIf { it >= 0 }?.let { other.offset = it }
            }
        }

        return true
    }

}
