package unnamed

import kotlin.jvm.internal.Ref

suspend fun EventRepository.collectFlow(scope: ue0, flowRef: z01) {
    // The holder starts null, and the same instance is handed to the collector.
    val ref: Ref.ObjectRef<Any?> = Ref.ObjectRef()
    val collector = FlowCollectorImpl(ref, scope, this, flowRef)
    // Suspends until eventFlow completes, passing each value to collector.
    this.eventFlow.collect(collector)
}
