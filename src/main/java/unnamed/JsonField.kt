/*
 * Another name for Gson's SerializedName, which gives a field's JSON key.
 */
package unnamed

typealias JsonField = com.google.gson.annotations.SerializedName
