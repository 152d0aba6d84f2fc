package flix.gratis.data.api

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The test JVM's one backend: the stand-in (stubs/backend/server.py) on a free local port.
 * ApiClient reads its base URL once, at its first use, so every test talks to this server.
 */
object TestBackend {
    /** What the stand-in printed (reset and pairing codes among them). */
    val output = CopyOnWriteArrayList<String>()

    val url: String by lazy {
        // BACKEND_DATA names another content file for the stand-in (its --data), e.g. one in maintenance.
        val data = System.getenv("BACKEND_DATA")?.let { listOf("--data", it) }.orEmpty()
        val process = ProcessBuilder(listOf("python3", "stubs/backend/server.py", "--port", "0") + data).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        val first = reader.readLine() ?: error("the backend stand-in did not start")
        Thread { reader.lineSequence().forEach { output += it } }.apply { isDaemon = true }.start()
        first.substringAfter("listening on ").also { System.setProperty(ApiClient.BASE_URL_PROPERTY, it) }
    }

    private val client = OkHttpClient()

    /** A test-only call of the stand-in (test_admin.php): its reply body. A [json] body is posted. */
    fun admin(action: String, query: String = "", post: Boolean = false, json: String? = null): String {
        val request = Request.Builder().url("${url}test_admin.php?action=$action&$query")
        if (post || json != null) request.post((json ?: "").toRequestBody())
        return client.newCall(request.build()).execute().use { it.body!!.string() }
    }
}
