package unnamed;

import java.util.concurrent.Executor;

/** Runs each task on the calling thread (the direct executor a loudness controller is created with). */
public enum ListenerExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
