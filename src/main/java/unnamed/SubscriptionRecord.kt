package unnamed

/** OneSignal's SubscriptionModel: a push, email or SMS subscription and the device it was made on. */
class SubscriptionRecord : PropertyHolder() {
    var id: String
        get() = getStringProperty("id")
        set(value) = setStringProperty("id", value)

    var type: SubscriptionType
        get() = SubscriptionType.valueOf(getStringProperty("type"))
        set(value) = setStringProperty("type", value.name)

    var sdk: String
        get() = getOptStringProperty("sdk") ?: ""
        set(value) = setStringProperty("sdk", value)

    var deviceOS: String
        get() = getOptStringProperty("deviceOS") ?: ""
        set(value) = setStringProperty("deviceOS", value)

    var carrier: String
        get() = getOptStringProperty("carrier") ?: ""
        set(value) = setStringProperty("carrier", value)

    var appVersion: String
        get() = getOptStringProperty("appVersion") ?: ""
        set(value) = setStringProperty("appVersion", value)

    var status: String
        get() = getOptStringProperty("status") ?: ""
        set(value) = setStringProperty("status", value)
}

enum class SubscriptionType { EMAIL, SMS, PUSH }

/** OneSignal's preferences service, where a model store keeps its models. */
interface KeyValueStorage {
    fun getString(store: String, key: String, defValue: String?): String?
}

/**
 * OneSignal's ModelStore, in memory: get finds a model by id; replaceAll swaps in a new list (the
 * mode tags why, e.g. "HYDRATE" for one loaded from the backend). The SDK persists the list under
 * name in its preferences and makes new models with factory; neither happens here.
 */
open class ObservableStore<T : PropertyHolder>(
    private val factory: () -> T,
    private val name: String,
    private val preferences: KeyValueStorage,
) {
    private val models = mutableListOf<T>()

    open fun get(id: String): T? = synchronized(models) { models.firstOrNull { it.getOptAnyProperty("id") == id } }

    open fun replaceAll(list: List<T>, mode: String) {
        synchronized(models) {
            models.clear()
            models.addAll(list)
        }
    }
}
