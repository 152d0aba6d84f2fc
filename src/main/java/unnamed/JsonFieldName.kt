/*
 * Gson's SerializedName under a second name, for marking JSON keys.
 */
package unnamed

typealias JsonFieldName = com.google.gson.annotations.SerializedName
