package unnamed;

import java.util.Set;

/**
 * Turns each lifecycle callback into an action passed to notifyListeners. Only onInitialize is
 * synchronized.
 */
public final class CallbackSet extends ListenerRegistry implements EventListener {
    @Override
    public final void onEvent(final SubscriptionEvent event) {
        notifyListeners(new ListenerCall(event, 4));
    }

    @Override
    public final synchronized void onInitialize() {
        notifyListeners(StartAction.INSTANCE);
    }

    @Override
    public final void onDestroy() {
        notifyListeners(StopAction.INSTANCE);
    }

    public CallbackSet(Set set) {
        super(set);
    }
}
