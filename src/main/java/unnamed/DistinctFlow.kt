package unnamed

import kotlinx.coroutines.flow.Flow as EventFlow
import kotlinx.coroutines.flow.FlowCollector as ChannelItem

class DistinctFlow(val upstream: EventFlow<Any>) : EventFlow<Any> {
    override suspend fun collect(collector: ChannelItem<Any>) {
        var latest: Any? = g36.E
        upstream.collect {
            if (it != latest) {
                latest = it
                collector.emit(it)
            }
        }
    }
}
