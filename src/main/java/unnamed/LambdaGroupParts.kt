package unnamed

/** Something that handles events (ReceiverFunctionAdapter lets one stand where a function of the event is asked for). */
fun interface EventReceiver {
    fun handle(event: ReceivedEvent)
}

class ReceivedEvent

/** A service's configuration and its handle, which ServicePair holds together. */
interface ServiceConfig

interface ServiceHandle

/** A player's figures as StatsSupplierLambda supplies them: the time left, the bitrate and the session's stats. */
class PlaybackController(val player: Player) {
    interface Player {
        fun duration(): Long
        fun position(): Long
        fun bitrate(): Long
        fun sessionStats(): Any
    }
}

/** The two suspending load steps StreamSuspendAction runs. */
interface ThumbnailLoader {
    suspend fun loadPending()
    suspend fun loadOther()
}

/** What TriggerSuspendLambda fires. */
interface Trigger {
    suspend fun fire()
}
