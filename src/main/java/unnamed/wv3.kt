/*
 * Lets model fields take Gson's SerializedName annotation under this short name.
 */
package unnamed

typealias wv3 = com.google.gson.annotations.SerializedName
