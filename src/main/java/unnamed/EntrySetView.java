/*
 * Presents the multimap's key-value pairs as set elements. contains asks the multimap's c method
 * about an entry's key and value, size returns the multimap's o field, and h_3 returns a new
 * MultimapEntryIterator over that same multimap.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;
import java.util.Map;

/**
 * A view over the ImmutableSetMultimap given at construction. It holds no entries of its own.
 */
public final class EntrySetView extends ImmutableSetBase {
    public final ImmutableSetMultimap map;
    private static final long serialVersionUID = 0L;


    public EntrySetView(ImmutableSetMultimap m) {
        this.map = m;
    }

    @Override
    public final boolean contains(Object o) {
        // Anything that is not a Map.Entry, null included, is reported absent without consulting
        // the multimap.
        if (o instanceof Map.Entry) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            Object k = e.getKey();
            Object v = e.getValue();
            return this.map.c(k, v);
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return this.map.o;
    }

    @Override
    public final UnmodifiableIterator<Object> h_3() {
        return new MultimapEntryIterator(this.map);
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
