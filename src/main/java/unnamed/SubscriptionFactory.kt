/*
 * It supplies a new empty SubscriptionRecord each time it is invoked.
 */
package unnamed

object SubscriptionFactory : Function0<SubscriptionRecord> {
    override fun invoke(): SubscriptionRecord {
        return SubscriptionRecord()
    }
}
