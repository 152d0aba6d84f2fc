package unnamed

/**
 * androidx.collection's scatter set storage (its metadata and elements arrays are internal to the
 * library): one control byte per slot, eight to a word, and the slots themselves.
 */
class SlotTable(@JvmField val controlBytes: LongArray, @JvmField val slots: Array<Any?>)

/** The set view a scatter-set iterator reports its current slot index to (for remove). */
class SlotHolder {
    @JvmField
    var index = -1
}
