package unnamed;

import java.util.Set;

public final class ImmutableSetWrapper extends ListenerRegistry
{
    /**
     * Adds nothing of its own; the set goes directly to the ListenerRegistry constructor.
     */
    public ImmutableSetWrapper(final Set set) {
        super(set);
    }
}
