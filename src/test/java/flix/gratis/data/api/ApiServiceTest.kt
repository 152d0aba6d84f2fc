package flix.gratis.data.api

import flix.gratis.data.models.LoginRequest
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    @Test
    fun loginReplyIsDecodedIntoTheModels() = runBlocking {
        TestBackend.server.let { server ->
            server.enqueue(MockResponse().setBody("""{"success":true,"data":{"token":"t-1","dns":"http://dns",
                "user":{"id":7,"username":"ana","plan_id":2,"has_active_subscription":true,"is_demo":true}}}"""))

            val reply = ApiClient.apiService.login(LoginRequest(username = "ana", password = "pw", deviceId = "d-1"))

            val request = server.takeRequest()
            assertEquals("/api/v1/auth.php?action=login", request.path)
            assertTrue(request.body.readUtf8().contains("\"device_id\":\"d-1\""))
            val user = reply.data!!.user!!
            assertEquals("t-1", reply.data!!.token)
            assertEquals(2, user.planId)
            assertTrue(user.hasActiveSubscription && user.isDemo)
        }
    }
}
