package unnamed

import com.google.common.collect.UnmodifiableIterator

/** Guava's UnmodifiableIterator as R8 merged it (the int is its merged-class kind). */
abstract class ReadOnlyIterator(@JvmField val kind: Int) : UnmodifiableIterator<Any?>()

/** Guava's empty iterator. */
object ReadOnlyIterators {
    @JvmField
    val EMPTY: ReadOnlyIterator = object : ReadOnlyIterator(0) {
        override fun hasNext() = false
        override fun next(): Any? = throw NoSuchElementException()
    }
}

/** One key's values of an immutable multimap. */
class ImmutableGroup(private val values: Collection<Any?>) {
    fun readOnlyIterator(): ReadOnlyIterator {
        val iterator = values.iterator()
        return object : ReadOnlyIterator(0) {
            override fun hasNext() = iterator.hasNext()
            override fun next(): Any? = iterator.next()
        }
    }
}

/** Guava's ImmutableMultimap as its value iterator reads it: map holds each key's group. */
class GroupedMultimap(@JvmField val map: GroupMap)

/** The key-to-group map of a GroupedMultimap; valueGroups is its groups as one collection. */
class GroupMap(private val groups: Map<Any?, ImmutableGroup>) {
    fun valueGroups(): ImmutableGroup = ImmutableGroup(groups.values)
}
