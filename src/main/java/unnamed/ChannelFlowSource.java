package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelFlowSource extends ShareRouter {

    public ChannelFlowSource(int capacity, ChannelBuffer onBufferOverflow,
                             EventFlow flow, CoroutineContext coroutineContext) {
        super(capacity, onBufferOverflow, flow, coroutineContext);
    }

    @Override
    public final ShareHandler fuse(CoroutineContext context, int capacity,
                             ChannelBuffer onBufferOverflow) {
        // Fusing keeps the same upstream flow and changes only context, capacity and overflow
        // policy.
        return new ChannelFlowSource(capacity, onBufferOverflow, flow, context);
    }

    @Override
    public final EventFlow getFlow() {
        return flow;
    }

    @Override
    public final Object flowCollect(ChannelItem collector, Continuation continuation) {
        Object result = flow.collect(collector, continuation);
        // The suspension marker must be returned unchanged so the coroutine resumes later. Any
        // completed result is reported as Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
