/*
 * Stores SubscriptionRecord models under the key subscriptions. During HYDRATE replacement, it
 * copies device details from the stored copy onto the incoming first push record before delegating
 * to ObservableStore.
 */
package unnamed

open class SubscriptionStore(preferences: KeyValueStorage) : ObservableStore<SubscriptionRecord>(SubscriptionFactory, "subscriptions", preferences) {
    override fun replaceAll(list: List<SubscriptionRecord>, mode: String) {
        if ("HYDRATE" != mode) {
            super.replaceAll(list, mode)
        } else synchronized(list) {
            // Keep the stored device details of the first push subscription
            for (subscriptionRecord in list) {
                if (subscriptionRecord.type != SubscriptionType.PUSH) {
                    continue
                }
                val model = get(subscriptionRecord.id) as SubscriptionRecord?
                if (model != null) {
                    subscriptionRecord.sdk = model.sdk
                    subscriptionRecord.deviceOS = model.deviceOS
                    subscriptionRecord.carrier = model.carrier
                    subscriptionRecord.appVersion = model.appVersion
                    subscriptionRecord.status = model.status
                }
                // The loop stops at the first PUSH record even when no stored copy matched, so any
                // later push records keep their incoming values.
                break
            }
            super.replaceAll(list, mode)
        }
    }
}
