package unnamed

/**
 * kotlinx.coroutines' ChannelResult as a plain holder: value is the received value, or a
 * FailedChannelResult when the channel failed or closed.
 */
class ChannelResult(@JvmField val value: Any?) {
    companion object {
        /** The failure's cause, or null for a value. */
        @JvmStatic
        fun exceptionOrNull(raw: Any?): Throwable? = (raw as? FailedChannelResult)?.cause
    }
}

/** ChannelResult.Failed (Closed when cause is set): the channel gave no value. */
open class FailedChannelResult(@JvmField val cause: Throwable? = null)
