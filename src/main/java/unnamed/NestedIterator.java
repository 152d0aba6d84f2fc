/*
 * Iterates every element of every value group in a grouped multimap in turn. Whenever the current
 * group's iterator runs dry, it pulls the next group's iterator from the outer iterator.
 */
package unnamed;

// Flattens the iterators of every value group into a single iterator.
public final class NestedIterator extends ReadOnlyIterator {
    public final ReadOnlyIterator outer;
    public ReadOnlyIterator inner;

    public NestedIterator(GroupedMultimap multimap) {
        super(0);
        this.outer = multimap.map.valueGroups().readOnlyIterator();
        // Starting empty makes the first next() call fetch the first group.
        this.inner = ReadOnlyIterators.EMPTY;
    }

    @Override
    public final boolean hasNext() {
        return this.inner.hasNext() || this.outer.hasNext();
    }

    @Override
    public final Object next() {
        if (!this.inner.hasNext()) {
            this.inner = ((ImmutableGroup) this.outer.next()).readOnlyIterator();
        }
        return this.inner.next();
    }
}
