package flix.gratis.data.api

import okhttp3.mockwebserver.MockWebServer

/**
 * The test JVM's one backend: ApiClient reads its base URL once, at its first use, so every test
 * that goes through ApiClient talks to this server.
 */
object TestBackend {
    val server: MockWebServer by lazy {
        MockWebServer().also { System.setProperty(ApiClient.BASE_URL_PROPERTY, it.url("/api/v1/").toString()) }
    }
}
