/*
 * Lets an EventReceiver be passed wherever a ReceivedEvent callback is expected.
 */
package unnamed

class ReceiverFunctionAdapter(private val receiver: EventReceiver) : (ReceivedEvent) -> Unit {
    override fun invoke(event: ReceivedEvent) {
        receiver.handle(event)
    }
}
