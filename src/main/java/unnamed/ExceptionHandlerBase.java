package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;

/**
 * kotlinx.coroutines' AbstractCoroutine as StandaloneCoroutine (what launch creates) extends it:
 * the parent job is attached, and a failure the job does not hand to a parent goes to
 * handleException.
 */
public abstract class ExceptionHandlerBase extends AbstractCoroutine<Unit> {
    protected final CoroutineContext context;

    public ExceptionHandlerBase(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
        this.context = getContext();
    }

    public abstract boolean handleException(Throwable th);

    @Override
    protected boolean handleJobException(Throwable exception) {
        return handleException(exception);
    }
}
