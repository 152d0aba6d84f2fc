package unnamed

import java.math.BigDecimal
import java.util.Collections

/**
 * OneSignal's Model (the SDK is not a dependency here): named properties kept in a map, optionally
 * nested under a parent model by name.
 */
open class PropertyHolder(val parentModel: PropertyHolder? = null, val parentProperty: String? = null) {
    private val properties: MutableMap<String, Any?> = Collections.synchronizedMap(LinkedHashMap())

    fun getData(): MutableMap<String, Any?> = properties

    fun getOptAnyProperty(name: String): Any? = properties[name]

    /** Sets the property; null removes it. */
    fun setOptAnyProperty(name: String, value: Any?) {
        if (value == null) properties.remove(name) else properties[name] = value
    }

    fun getOptStringProperty(name: String): String? = getOptAnyProperty(name) as String?

    fun getStringProperty(name: String): String = getOptStringProperty(name)!!

    fun setStringProperty(name: String, value: String) = setOptAnyProperty(name, value)

    /** Stored as a BigDecimal, or read back from the string or number a JSON load leaves. */
    fun getBigDecimalProperty(name: String): BigDecimal =
        when (val value = getOptAnyProperty(name)) {
            is BigDecimal -> value
            is Number -> BigDecimal(value.toString())
            else -> BigDecimal(value as String)
        }

    fun setBigDecimalProperty(name: String, value: BigDecimal) = setOptAnyProperty(name, value)
}
