package flix.gratis.tv

import flix.gratis.Screen
import flix.gratis.data.api.TestBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue

/** The TV tests' wait: lets the app settle until [done], at most 30 s. */
internal fun until(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < end) {
        Screen.settle(100)
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** A JSON POST to the backend stand-in, as the phone makes it (with its token when given). */
internal fun post(path: String, body: String, token: String? = null): JSONObject {
    val request = Request.Builder().url(TestBackend.url + path).post(body.toRequestBody("application/json".toMediaType()))
    if (token != null) request.header("Authorization", "Bearer $token")
    return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
}
