package flix.gratis.data.models

/**
 * data of mp_payment.php?action=my_subscriptions.
 */
data class SubscriptionsData(
    val subscriptions: List<Any> = emptyList()
)
