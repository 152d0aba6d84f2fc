package unnamed;

import java.io.IOException;

import org.json.JSONException;

/**
 * A transform whose function returns a future. setFuture makes this future follow that returned
 * future.
 */
public final class AsyncFunctionAdapter extends AbstractTransform {
    public AsyncFunctionAdapter(ListenableFuture listenableFuture, Object obj) {
        super(listenableFuture, obj);
    }

    @Override
    public final void setFuture(Object output) {
        setFromFuture((ListenableFuture) output);
    }

    @Override
    public final Object applyAsync(Object function, Object input)
            throws IOException, JSONException, TransformException, LoadFailedException, InvalidResponseException {
        // A null from apply is rejected. A function with no result must return a completed future
        // instead of null.
        AsyncFunction asyncFunction = (AsyncFunction) function;
        ListenableFuture result = asyncFunction.apply(input);
        if (result != null) {
            return result;
        }
        Preconditions.throwNullPointer(DialogComponentsKt.format("AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncFunction));
        return null;
    }
}
