package flix.gratis.data.api

import flix.gratis.data.models.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    @Test
    fun loginReplyIsDecodedIntoTheModels() = runBlocking {
        TestBackend.url
        val reply = ApiClient.apiService.login(LoginRequest(username = "demo", password = "demo1234", deviceId = "d-1"))

        val user = reply.data!!.user!!
        assertTrue(reply.success && !reply.data!!.token.isNullOrEmpty())
        assertEquals("demo", user.username)
        assertTrue(user.isDemo && !user.hasActiveSubscription)
        assertEquals(TestBackend.url, reply.data!!.dns)
    }
}
