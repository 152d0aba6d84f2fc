package unnamed;

import kotlin.coroutines.CoroutineContext;

public class LogExceptionHandler extends ExceptionHandlerBase {
    public LogExceptionHandler(CoroutineContext context, boolean active) {
        super(context, active);
    }

    /**
     * Always returns true, so every exception counts as handled once it has been passed to
     * LogUtils.
     */
    @Override
    public final boolean handleException(Throwable th) {
        LogUtils.handle(context, th);
        return true;
    }
}
