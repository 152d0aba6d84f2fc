package unnamed

/**
 * kotlinx.coroutines' ChannelResult as a plain holder: a is the received value, or a g00 when the
 * channel failed or closed.
 */
class h00(@JvmField val a: Any?) {
    companion object {
        /** The failure's cause (ChannelResult.exceptionOrNull), or null for a value. */
        @JvmStatic
        fun a(raw: Any?): Throwable? = (raw as? g00)?.cause
    }
}

/** ChannelResult.Failed (Closed when cause is set): the channel gave no value. */
open class g00(@JvmField val cause: Throwable? = null)
