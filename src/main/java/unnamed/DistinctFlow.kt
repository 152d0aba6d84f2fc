/*
 * Wraps an upstream flow and passes a value on only when it differs, by equals, from the last
 * value emitted downstream.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DistinctFlow(val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        var latest: Any? = NullSurrogate.NULL
        upstream.collect {
            if (it != latest) {
                latest = it
                collector.emit(it)
            }
        }
    }
}
