package unnamed

import com.google.common.collect.UnmodifiableIterator

/**
 * An immutable set multimap (Guava's ImmutableSetMultimap) as its entry set reads it: c says whether
 * a key holds a value, o is the number of entries.
 */
class ImmutableSetMultimap(@JvmField val map: Map<Any?, Set<Any?>>) {
    @JvmField
    val o: Int = map.values.sumOf { it.size }

    fun c(key: Any?, value: Any?): Boolean = map[key]?.contains(value) == true
}

/** The entries of a ImmutableSetMultimap, key by key. */
class MultimapEntryIterator(multimap: ImmutableSetMultimap) : UnmodifiableIterator<Any?>() {
    private val entries = multimap.map.entries.flatMap { (key, values) -> values.map { java.util.AbstractMap.SimpleImmutableEntry(key, it) } }.iterator()

    override fun hasNext(): Boolean = entries.hasNext()

    override fun next(): Any? = entries.next()
}
