package unnamed;

import com.google.common.collect.UnmodifiableIterator;
import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Guava's ImmutableSet base as the app's R8 build left it (package-private in Guava): a read-only
 * set whose iterator is h_3; writeReplace is what it serializes as.
 */
public abstract class ImmutableSetBase extends AbstractSet<Object> implements Serializable {
    public abstract UnmodifiableIterator<Object> h_3();

    @Override
    public Iterator<Object> iterator() {
        return h_3();
    }

    public Object writeReplace() {
        return this;
    }
}
