/*
 * Tests the trailers feed opened from the home. Each test compares what the feed shows, or what a
 * tap does, with likes and views read straight from the backend's trailer list through
 * backendCount. openShorts stores the controller, and close() tears the activity down after every
 * test. Tests that log in undo it in a finally block, so no session carries into the next test.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.AuthRepository
import unnamed.getTrailers

/** The trailers feed (Cine Preview, route "shorts"), opened from the home as a user does. */
@RunWith(RobolectricTestRunner::class)
class ShortsTest {
    /**
     * A getter, so every access reads the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openShorts and used by close() to destroy the activity.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    /** The backend's count of one trailer (likes or views), as its list gives it. */
    private fun backendCount(id: String, likes: Boolean): Int =
        call { ApiClient.apiService.getTrailers("") }.data!!.trailers.first { it.id == id }.let { if (likes) it.likes else it.views }

    /**
     * Waits for the home, taps the feed's entry, then waits until a trailer title shows, so
     * callers start on a loaded feed.
     */
    private fun openShorts(): Activity {
        TestBackend.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitFor(activity, "Início")
        Screen.tap(activity, "Cine Preview")
        waitFor(activity, "Perseguição de Teste")
        return activity
    }

    @Test
    fun showsTheFirstPageAndFiltersByTypeMostPopularFirst() {
        TestBackend.url
        // República de Teste's trailer (tr-4) seen more than Hospital de Exemplo's (tr-3): first once the filter asks the popular sort.
        while (backendCount("tr-4", likes = false) <= backendCount("tr-3", likes = false) + backendCount("tr-3", likes = true)) {
            // Adds views to tr-4 until its views exceed tr-3's views plus likes. For example, with
            // tr-3 at 5 views and 2 likes, tr-4 is raised to 8 views.
            call { ApiClient.apiService.registerTrailerView("tr-4") }
        }
        val activity = openShorts()
        Screen.tap(activity, "Séries")
        // visibleOnly leaves out the next page, which is laid out outside the window. `in` on the
        // list matches whole labels, not substrings.
        waitUntil({ Screen.texts(activity, visibleOnly = true).toString() }) {
            Screen.texts(activity, visibleOnly = true).let { texts ->
                "República de Teste" in texts && "Hospital de Exemplo" !in texts && "Perseguição de Teste" !in texts
            }
        }
    }

    @Test
    fun aLikeIsSentAndCounted() {
        TestBackend.url
        val account = AuthRepository(ApiClient.apiService, app)
        // Likes need a session, so the demo account logs in first and logs out in the finally
        // block.
        assertTrue(call { account.login("demo", "demo1234") }.isSuccess)
        try {
            val before = backendCount("tr-1", likes = true)
            val activity = openShorts()
            // The like chip is the first thing under the header, showing the count.
            assertEquals("$before", Screen.texts(activity, visibleOnly = true).let { it[it.indexOf("Cine Preview") + 1] })
            // Taps the like chip by its count. visibleOnly keeps a chip with the same number on
            // another page from being chosen.
            Screen.tap(activity, "$before", visibleOnly = true)
            // The backend's count is checked before the chip, so a chip updated only locally would
            // not pass.
            waitUntil { backendCount("tr-1", likes = true) == before + 1 }
            assertEquals("${before + 1}", Screen.texts(activity, visibleOnly = true).let { it[it.indexOf("Cine Preview") + 1] })
        } finally {
            call { account.logout() }
        }
    }

    @Test
    fun aSecondDoubleTapKeepsTheLike() {
        TestBackend.url
        val account = AuthRepository(ApiClient.apiService, app)
        // Neither the registration's nor the login's result is checked.
        call { account.register("rita_trailers", "rita_trailers@exemplo.com", "segredo123"); account.login("rita_trailers", "segredo123", "celular-rita") }
        try {
            val before = backendCount("tr-1", likes = true)
            val activity = openShorts()
            // Two taps in the middle of the page, as a finger does; twice.
            fun doubleTap() {
                val view = activity.window.decorView
                repeat(2) {
                    val down = SystemClock.uptimeMillis()
                    // Down and up share one downTime and lie 50 ms apart, at the centre of the
                    // decor view.
                    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
                    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
                    Screen.settle(100)
                }
            }
            doubleTap()
            // The first double tap adds one like.
            waitUntil { backendCount("tr-1", likes = true) == before + 1 }
            Screen.settle(1000)
            // A second double tap after a pause must leave the count at before + 1: it does not
            // remove the like.
            doubleTap()
            Screen.settle(1000)
            assertEquals(before + 1, backendCount("tr-1", likes = true))
        } finally {
            call { account.logout() }
        }
    }

    @Test
    fun aLikeWithoutALoginAsksToContinueSendsNothingAndLeadsToTheLogin() {
        TestBackend.url
        // Clears any stored session, so the like below is made without a login.
        call { AuthRepository(ApiClient.apiService, app).clearAuthData() }
        val before = backendCount("tr-1", likes = true)
        val activity = openShorts() as MainActivity
        Screen.tap(activity, "$before", visibleOnly = true)
        waitFor(activity, "Deseja continuar?")
        // The count is unchanged, so nothing was sent before the user answered.
        assertEquals(before, backendCount("tr-1", likes = true))
        Screen.tap(activity, "OK")
        waitFor(activity, "Entrar na sua conta")
    }

    @Test
    fun theTrailerOnScreenCountsAView() {
        TestBackend.url
        val before = backendCount("tr-1", likes = false)
        openShorts()
        // Only opening the feed counts a view of the trailer shown first.
        waitUntil { backendCount("tr-1", likes = false) == before + 1 }
    }
}
