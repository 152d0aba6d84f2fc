package unnamed;

public final class ActionCallbacks implements LifecycleCallbacks {

    public final ManagedTask host;

    public ActionCallbacks(ManagedTask host) {
        this.host = host;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
        StoppableTask task = this.host;
        task.stop(new StopRequest(null, 2));
    }

}
