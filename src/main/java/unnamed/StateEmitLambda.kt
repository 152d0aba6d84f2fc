package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun emitState(
    result: ChannelResult,
    pendingRef: Ref.ObjectRef<Any?>,
    collector: FlowCollector<Any?>
) {
    val localRef: Ref.ObjectRef<Any?> = pendingRef
    val raw = result.value
    // A FailedChannelResult marks failure; any other value is kept as the pending one.
    val failure = raw is FailedChannelResult
    if (!failure) {
        localRef.element = raw
    }
    if (failure) {
        // If ChannelResult.exceptionOrNull gives a throwable, it is thrown before anything pending is emitted.
        ChannelResult.exceptionOrNull(raw)?.let { throw it }
        var value = localRef.element
        if (value != null) {
            // NullSurrogate.NULL stands in for a null value
            if (value === NullSurrogate.NULL) {
                value = null
            }
            collector.emit(value)
        }
        // After a failure the holder is reset to NullSurrogate.DONE.
        localRef.element = NullSurrogate.DONE
        return
    }
    return
}
