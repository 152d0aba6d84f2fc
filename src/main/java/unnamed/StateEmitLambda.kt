package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

suspend fun emitState(
    result: h00,
    pendingRef: Ref.ObjectRef<Any?>,
    collector: FlowCollector<Any?>
) {
    val localRef: Ref.ObjectRef<Any?> = pendingRef
    val raw = result.a
    // A g00 marks failure; any other value is kept as the pending one.
    val failure = raw is g00
    if (!failure) {
        localRef.element = raw
    }
    if (failure) {
        // If h00.a gives a throwable, it is thrown before anything pending is emitted.
        h00.a(raw)?.let { throw it }
        var value = localRef.element
        if (value != null) {
            // g36.E stands in for a null value
            if (value === g36.E) {
                value = null
            }
            collector.emit(value)
        }
        // After a failure the holder is reset to g36.F.
        localRef.element = g36.F
        return
    }
    return
}
