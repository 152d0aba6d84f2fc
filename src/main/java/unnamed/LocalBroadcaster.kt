package unnamed

/** The app's in-process broadcasts (the push service's STREAM_TERMINATED) go through androidx. */
typealias LocalBroadcaster = androidx.localbroadcastmanager.content.LocalBroadcastManager
