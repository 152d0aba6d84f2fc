package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base for immutable multisets whose asList holds one MultisetEntry (element and count) per
 * distinct element.
 */
public abstract class ImmutableMultisetBase extends AbstractImmutableCollection implements Collection {
    /**
     * Lazily built, transient caches that are not serialized. Concurrent first access may build
     * them more than once.
     */
    public transient ImmutableList asListCache;
    public transient ImmutableEntrySet entrySetCache;
    public static final int DEFAULT_FLAGS = 0;
    private static final long serialVersionUID = 912559L;

    public abstract ImmutableList createAsList();

    @Override
    public abstract Object writeReplace();


    @Override
    public final UnmodifiableIterator unmodifiableIterator() {
        UnmodifiableIterator it = asList().unmodifiableIterator();
        return new EntryIterator(it);
    }

    @Override
    public final ImmutableSet entrySet() {
        ImmutableSet result = this.entrySetCache;
        if (result == null) {
            result = super.entrySet();
            this.entrySetCache = (ImmutableEntrySet) result;
        }
        return result;
    }

    @Override
    public final boolean contains(Object element) {
        // Every concrete subclass must be an ImmutableMultisetImpl, or this cast throws. The same
        // holds in equals.
        return ((ImmutableMultisetImpl) this).elementCounts.countOf(element) > 0;
    }


    /**
     * Writes each element count times, starting at index, and returns the next free index. For
     * example, entries (a,2) and (b,1) from index 0 fill a, a, b and return 3. dst must have room.
     */
    @Override
    public final int copyIntoArray(int index, Object[] dst) {
        // Each entry is written as many times as its count
        Iterator iterator = asList().unmodifiableIterator();
        while (iterator.hasNext()) {
            MultisetEntry entry = (MultisetEntry) iterator.next();
            Arrays.fill(dst, index, entry.count() + index, entry.element);
            index += entry.count();
        }
        return index;
    }


    @Override
    public final int hashCode() {
        // Derived from the entries, so equal multisets hash alike.
        return ComposerUpdateKt.hashCodeOf(this.asList());
    }


    /**
     * Equal when the total size and the number of distinct entries match, and every entry of the
     * other has the same count here. The size checks let mismatches exit before any lookup.
     */
    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof ImmutableMultisetBase) {
                ImmutableMultisetBase that = (ImmutableMultisetBase) other;
                ImmutableMultisetImpl self = (ImmutableMultisetImpl) this;
                if (self.size() == that.size() && asList().size() == that.asList().size()) {
                    Iterator iterator = that.asList().iterator();
                    MultisetEntry entry;
                    do {
                        if (!iterator.hasNext()) {
                            return true;
                        }
                        entry = (MultisetEntry) iterator.next();
                    } while (self.elementCounts.countOf(entry.element) == entry.count());
                }
            }
            return false;
        }
        return true;
    }

    public final ImmutableList asList() {
        ImmutableList immutableList = this.asListCache;
        if (immutableList == null) {
            // Every empty instance shares the EMPTY list.
            if (this.isEmpty()) {
                immutableList = EmptyImmutableList.EMPTY;
            } else {
                immutableList = new com.google.common.collect.a(this);
            }
            this.asListCache = immutableList;
        }
        return immutableList;
    }

    @Override
    public final String toString() {
        return asList().toString();
    }

    /**
     * Direct deserialization is rejected. Instances are restored only through the writeReplace
     * form.
     */
    private void readObject(ObjectInputStream stream) throws InvalidObjectException {
        throw new InvalidObjectException("Use SerializedForm");
    }
}
