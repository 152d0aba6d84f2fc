/*
 * Robolectric tests of the TV player on a series episode. playing() starts TvMainActivity, calls
 * pair, navigates straight to series 301 and taps an episode. It then waits until the route starts
 * with tv_player and the Episódios button shows. playingId reads the episode id from the
 * PlayerProgressViewModel of the current back-stack entry. The tests check that id after the
 * next-episode button or a pick from the episodes panel.
 */
package flix.gratis.tv

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import flix.gratis.Screen
import flix.gratis.waitUntil
import flix.gratis.data.api.TestBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import unnamed.PlayerProgressViewModel

/** The TV player of a series' episode: the next episode at its end, the episodes panel. */
@RunWith(RobolectricTestRunner::class)
class TvEpisodesTest {

    /**
     * Set in playing() so that close() can tear down the activity.
     */
    private var controller: ActivityController<TvMainActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        Screen.settle()
    }


    /** A paired TV playing an episode of "Hospital de Exemplo", chosen in its detail. */
    private fun playing(episode: String): TvMainActivity {
        TestBackend.url
        val intent = Intent(Intent.ACTION_MAIN).setClassName("flix.gratis.tv", TvMainActivity::class.java.name)
        // The controller is stored before pairing or navigation, so teardown still runs if a later
        // step fails.
        val activity = Robolectric.buildActivity(TvMainActivity::class.java, intent).setup().also { controller = it }.get()
        pair(activity)
        // Navigates by route string straight to the series detail, skipping the browse screens.
        activity.navController.navigate("tv_series/301")
        waitUntil { episode in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, episode))
        // The !! fails the wait if the activity has no current route.
        waitUntil { route(activity)!!.startsWith("tv_player") && "Episódios" in Screen.texts(activity) }
        return activity
    }

    /** The episode the player plays (PlayerProgressViewModel.playEpisode). */
    private fun playingId(activity: TvMainActivity) =
        ViewModelProvider(activity.navController.currentBackStackEntry!!, activity.defaultViewModelProviderFactory)[PlayerProgressViewModel::class.java].currentEpisodeId.value.toString()

    @Test
    fun atTheEndOfASeasonTheNextEpisodeIsTheNextSeasonsFirst() {
        val activity = playing("Alta de Teste")
        // The test expects this id for the chosen episode before the next-episode button is used.
        waitUntil { playingId(activity) == "30113" }
        waitUntil { "Próximo episódio" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Próximo episódio"))
        // Both the new id and the new episode's title must appear, so the player has switched and
        // also shows the new title.
        waitUntil { playingId(activity) == "30121" && "Nova Ala" in Screen.texts(activity) }
        // The next episode plays in the same player: back returns to the detail.
        activity.onBackPressedDispatcher.onBackPressed()
        // The route is matched by prefix because it carries the series id after the name.
        waitUntil { activity.navController.currentBackStackEntry?.destination?.route?.startsWith("tv_series") == true }
    }

    @Test
    fun theEpisodesPanelListsTheSeasonsAndPlaysTheChosenEpisode() {
        val activity = playing("Plantão Piloto")
        assertTrue(Screen.tap(activity, "Episódios"))
        // The panel lists the seasons and labels the current one "T1".
        waitUntil { "Temporada 2" in Screen.texts(activity) && "T1" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Temporada 2"))
        waitUntil { "T2" in Screen.texts(activity) }
        assertTrue(Screen.tap(activity, "Nova Ala"))
        // Picking from the panel must switch to the same id that the next-episode button reaches
        // in the test above.
        waitUntil { playingId(activity) == "30121" }
    }
}
