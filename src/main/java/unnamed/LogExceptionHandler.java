/*
 * Coroutine exception handler that forwards every exception, with its context, to
 * handleCoroutineException and always reports it as handled.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class LogExceptionHandler extends ExceptionHandlerBase {
    public LogExceptionHandler(CoroutineContext context, boolean active) {
        super(context, active);
    }

    @Override
    public final boolean handleException(Throwable th) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, th);
        return true;
    }
}
