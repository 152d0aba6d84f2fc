/*
 * A third alias of Gson's SerializedName, naming a field's JSON key.
 */
package unnamed

typealias JsonName = com.google.gson.annotations.SerializedName
