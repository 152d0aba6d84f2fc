package unnamed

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
