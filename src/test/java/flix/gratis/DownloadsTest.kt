/*
 * Tests the downloads screen under Robolectric. The test enqueues two requests in the shadowed
 * DownloadManager, seeds DownloadTracker's downloads state with matching items, opens MainActivity
 * and navigates to the "downloads" route. It then changes the requests' shadow status and byte
 * counts and waits for the screen text to follow. Finally it removes one request from
 * DownloadManager and deletes the other through the screen. The state shared across these steps is
 * the DownloadManager shadow, the DownloadTracker instance from DownloadTracker.get and a file in
 * the app's files directory.
 */
package flix.gratis

import android.app.Application
import android.app.DownloadManager
import android.net.Uri
import flix.gratis.data.api.TestBackend
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.DownloadItem
import unnamed.DownloadStatus
import unnamed.DownloadTracker

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set once the activity is built, so close can end it; it stays null if the test fails before
     * that, and the safe calls then skip the teardown.
     */
    private var controller: ActivityController<MainActivity>? = null
    private val downloads: DownloadManager get() = app.getSystemService(DownloadManager::class.java)!!

    @After
    fun close() {
        // The activity is run through pause, stop and destroy before the pending work settles, so
        // none of this test's frames reach the next test.
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    /** A download DownloadManager runs, with [done] of its 4000 bytes. */
    private fun enqueue(title: String, status: Int, done: Long): Long {
        val request = DownloadManager.Request(Uri.parse(TestBackend.url + "files/media/vod-205.wav")).setTitle(title)
        // Each enqueue returns a new id. The test's items and its later getRequest lookups use
        // that id to address the same request.
        val id = downloads.enqueue(request)
        // Status and sizes go on the request's shadow after enqueue. With the total fixed at 4000,
        // done = 1000 reads as 25%.
        shadowOf(request).apply { setStatus(status); setTotalSize(4000); setBytesSoFar(done) }
        return id
    }

    @Test
    fun downloadsAreListedWithTheirProgressAndGoWhenLostOrDeleted() {
        val running = enqueue("Cartas de Teste", DownloadManager.STATUS_RUNNING, 1000)
        val finished = enqueue("Hospital de Exemplo T1E1", DownloadManager.STATUS_SUCCESSFUL, 4000)
        // This 4000-byte file is the finished item's local path. The delete at the end must remove
        // it.
        val file = File(app.filesDir, "hospital.mp4").apply { writeBytes(ByteArray(4000)) }
        val tracker = DownloadTracker.get(app)
        // The tracker's state is seeded directly. The running item carries no sizes here, so its
        // percentage comes from the DownloadManager figures.
        tracker.downloads.value = listOf(
            DownloadItem(running, "Cartas de Teste", DownloadStatus.DOWNLOADING),
            DownloadItem(finished, "Hospital de Exemplo T1E1", DownloadStatus.COMPLETED, 4000, 4000, file.path),
        )
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { "Início" in it } }
        activity.navController!!.navigate("downloads")
        waitUntil({ Screen.texts(activity).toString() }) { "Baixando... 25%" in Screen.texts(activity) && "Baixado - Disponível offline" in Screen.texts(activity) }
        // Then every 2 s (MultiTaskSuspendLambda kind 1): the running one's progress.
        shadowOf(shadowOf(downloads).getRequest(running)).setBytesSoFar(3000)
        waitUntil({ Screen.texts(activity).toString() }) { "Baixando... 75%" in Screen.texts(activity) }
        // DownloadManager pauses it (waiting for the network), then runs it on: the list follows it back.
        shadowOf(shadowOf(downloads).getRequest(running)).setStatus(DownloadManager.STATUS_PAUSED)
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).any { "Pausado" in it } }
        // 3500 / 4000 is 87.5% and the screen must show 87%, so the percentage is cut, not
        // rounded.
        shadowOf(shadowOf(downloads).getRequest(running)).apply { setStatus(DownloadManager.STATUS_RUNNING); setBytesSoFar(3500) }
        waitUntil({ Screen.texts(activity).toString() }) { "Baixando... 87%" in Screen.texts(activity) }

        // DownloadManager loses the running one: the list drops it.
        downloads.remove(running)
        // Once DownloadManager no longer has the request, the item's title must leave the list.
        waitUntil({ Screen.texts(activity).toString() }) { "Cartas de Teste" !in Screen.texts(activity) }

        // Only the finished item is left, so Excluir is its button, and "Sim, excluir" confirms
        // the deletion.
        Screen.tap(activity, "Excluir")
        Screen.tap(activity, "Sim, excluir")
        waitUntil({ Screen.texts(activity).toString() }) { "Nenhum download" in Screen.texts(activity) }
        // One deletion must clear three places: the local file, the DownloadManager request and
        // the tracker's list.
        assertFalse(file.exists())
        assertEquals(0, shadowOf(downloads).requestCount)
        assertEquals(emptyList<DownloadItem>(), DownloadTracker.get(app).downloads.value)
    }
}
