/*
 * Lazily walks a slot table one group of control bytes at a time and yields the value of each
 * occupied slot. Just before each yield, it writes that slot's index into sourceHolder.
 */
package unnamed

import kotlin.sequences.Sequence

class OccupiedSlotSequence(
    private val sourceTable: SlotTable,
    private val sourceHolder: SlotHolder,
) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = iterator {
        val controlBytes = sourceTable.controlBytes
        val lastGroup = controlBytes.size - 2
        for (group in 0..lastGroup) {
            var groupBits = controlBytes[group]
            // only look into groups that are not entirely empty or deleted
            if ((((groupBits.inv() shl 7) and groupBits and -9187201950435737472L)) != -9187201950435737472L) {
                // the last group holds 7 slots, all others 8
                val groupSize = 8 - ((group - lastGroup).inv() ushr 31)
                for (index in 0 until groupSize) {
                    // The low byte is the current slot's control byte, and a value below 128 marks
                    // it as occupied.
                    if ((groupBits and 255L) < 128L) {
                        // For example, group 2 and index 3 give slot 19.
                        val holderIndex = (group shl 3) + index // group * groupWidth + index
                        // Consumers must read this index before asking for the next element,
                        // because the next step overwrites it.
                        sourceHolder.index = holderIndex
                        yield(sourceTable.slots[holderIndex])
                    }
                    groupBits = groupBits shr 8
                }

                if (groupSize != 8) break
            }
        }
    }
}
