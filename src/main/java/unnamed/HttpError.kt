package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/** Retrofit's error for a non-2xx reply, with its reply and status read as properties. */

val HttpException.response: Response<*>? get() = response()
val HttpException.code: Int get() = code()
val Response<*>.errorBody: ResponseBody? get() = errorBody()

/** Gson's error for a malformed reply. */

/** Gson's tree model: a JSON value, an object and its members. */

val JsonObject.members: Map<String, JsonElement> get() = asMap()

fun JsonElement.asText(): String = asString

object JsonTools {
    fun parse(json: String?): JsonElement = JsonParser.parseString(json)
}

/** A number after a prefix, as the compiler outlined the concatenation. */
object StringConcat {
    fun of(value: Int, prefix: String): String = prefix + value
}
