/*
 * Exposes a Pager's current state as a PageSource: the count and items come from owner.getState(),
 * and the start index comes from its cursor window.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public final class PagerStateAdapter implements PageSource {
    public final Pager owner;

    public PagerStateAdapter(Pager owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return owner.getState().itemCount;
    }

    @Override
    public final void reset() {
        // With no pending cancellable there is nothing to reset.
        Cancellable cancellable = owner.pendingCancel;
        if (cancellable != null) {
            ((CancellableImpl) cancellable).cancel();
        }
    }

    @Override
    public final boolean hasItems() {
        return !owner.getState().items.isEmpty();
    }

    @Override
    public final int getStartIndex() {
        return Math.max(0, owner.cursor.window.getStartOffset());
    }

    @Override
    public final int getLastIndex() {
        // Requires a non-empty items list, since last throws on an empty one. With a count of 10
        // and a last measured index of 12, the result is 9.
        return Math.min(getCount() - 1, ((MeasuredItem) CollectionsKt.last(owner.getState().items)).index);
    }
}
