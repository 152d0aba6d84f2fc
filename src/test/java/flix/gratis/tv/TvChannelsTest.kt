/*
 * Robolectric tests of the TV home-screen entries the TV app writes to the system TV provider.
 * Before each test a TvProvider is registered under TvContract.AUTHORITY, and rows() reads its
 * tables back as one string per row. The first test starts a paired TvMainActivity and polls until
 * the channel and its preview programs appear, then opens one program's intent URI in that
 * activity. The second calls TvChannelManager directly to check that saving the same title again
 * replaces its Watch Next entry.
 */
package flix.gratis.tv

import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import com.android.providers.tv.TvProvider
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import unnamed.TvChannelManager

@RunWith(RobolectricTestRunner::class)
class TvChannelsTest {
    /**
     * A getter, so each test reads its own Robolectric application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    private var controller: ActivityController<TvMainActivity>? = null

    /** Compose's main-thread dispatcher outlives a test: the app is closed with nothing left pending. */
    @After
    fun close() {
        // Lifecycle order; controller is null in the test that never builds an activity.
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }

    @Before
    fun tvProvider() {
        // Runs before each test so the app's writes and the queries below reach a working
        // provider.
        Robolectric.setupContentProvider(TvProvider::class.java, TvContract.AUTHORITY)
    }

    /**
     * Rows are sorted by _id, and each row's columns are joined with single spaces; the !! fails
     * the test if the query returns no cursor.
     */
    private fun rows(uri: Uri, vararg columns: String): List<String> =
        context.contentResolver.query(uri, columns, null, null, "_id")!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) columns.indices.joinToString(" ") { cursor.getString(it) } else null }.toList()
        }

    @Test
    fun aPairedTvPublishesTheRecentChannelWhoseProgramsOpenTheirRoutes() {
        TestBackend.url
        // commit() writes synchronously, so the token is stored before the activity reads the
        // preferences.
        context.getSharedPreferences("tv_auth", Context.MODE_PRIVATE).edit().putString("tv_token", "paired").commit()
        controller = Robolectric.buildActivity(TvMainActivity::class.java).setup()
        val controller = controller!!
        // A 30-second wall-clock limit. Each pass settles the app for 100 ms and sleeps 20 ms so
        // network replies can arrive, until there is a channel, at least eight preview programs
        // and a nav controller. On timeout the loop just ends, and the assertions below then fail.
        val end = System.currentTimeMillis() + 30_000
        while ((rows(TvContract.Channels.CONTENT_URI, "_id").isEmpty() || rows(TvContract.PreviewPrograms.CONTENT_URI, "_id").size < 8 || controller.get().navController == null) && System.currentTimeMillis() < end) {
            Screen.settle(100)
            Thread.sleep(20)
        }

        // Exactly one channel is expected, and its display name and internal provider id are
        // checked together.
        assertEquals(listOf("TelaMax - Adicionados Recentemente telamax_recent"),
            rows(TvContract.Channels.CONTENT_URI, "display_name", "internal_provider_id"))
        val channelId = rows(TvContract.Channels.CONTENT_URI, "_id").single().toLong()
        // read() returns -1 on an empty stream, so a result of 0 or more means the logo has at
        // least one byte.
        assertTrue(context.contentResolver.openInputStream(TvContract.buildChannelLogoUri(channelId))!!.use { it.read() } >= 0)
        // Newest first, movies and series alternating: the stand-in's movies are newer the lower their id.
        val programs = rows(TvContract.PreviewPrograms.CONTENT_URI, "intent_uri", "weight")
        // Weights fall by one from 20, so the first three rows in _id order carry 20, 19 and 18.
        assertEquals(listOf("telamax://movie/201 20", "telamax://series/301 19", "telamax://movie/202 18"), programs.take(3))

        // The series' program opens its page.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(programs[1].substringBefore(' '))))
        // The series page shows once this description text appears.
        waitUntil { Screen.texts(controller.get()).any { "Série de teste num hospital fictício." in it } }
    }

    @Test
    fun watchNextEntriesKeepTheirResumePositions() = runBlocking {
        TestBackend.url
        // Each entry below is passed both this manager and a title fetched from the API.
        val manager = TvChannelManager(context)
        // Saved again later, each keeps one entry: the movie at its new position, the series at its latest episode.
        TvChannelManager.addMovieToWatchNext(manager, ApiClient.apiService.getMovies().data!!.first(), 30_000L)
        TvChannelManager.addSeriesToWatchNext(3011, 10_000L, manager, ApiClient.apiService.getSeries().data!!.first())
        // Saving movie 201 again at 90 000 ms replaces its 30 000 ms entry and does not add a
        // second one.
        TvChannelManager.addMovieToWatchNext(manager, ApiClient.apiService.getMovies().data!!.first(), 90_000L)
        // Episode 3012 at 45 000 ms replaces episode 3011 at 10 000 ms under the single content id
        // series_301.
        TvChannelManager.addSeriesToWatchNext(3012, 45_000L, manager, ApiClient.apiService.getSeries().data!!.first())
        assertEquals(
            listOf("telamax://movie/201?position=90000 90000 movie_201", "telamax://series/301?episodeId=3012&position=45000 45000 series_301"),
            rows(TvContract.WatchNextPrograms.CONTENT_URI, "intent_uri", "last_playback_position_millis", "content_id"),
        )
    }
}
