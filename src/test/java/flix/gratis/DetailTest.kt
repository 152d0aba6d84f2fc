/*
 * Drives movie and series detail, following, the my-series list, reports and episode downloads
 * against the test backend, starting MainActivity as a notification intent would. The session
 * helper prepares the user through AuthRepository before the app starts, and can mark the user
 * paid through the backend's admin call. Every started activity's controller is kept, so the
 * @After step can tear them down and clear stored auth, which survives between tests. Assertions
 * read the visible texts in order through Screen; some also check backend state or the download
 * tracker.
 */
package flix.gratis

import android.app.Activity
import android.app.Application
import android.content.Intent
import flix.gratis.data.api.ApiClient
import flix.gratis.data.api.TestBackend
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AuthRepository
import unnamed.DownloadItem
import unnamed.DownloadTracker
import unnamed.EpisodeRepository

/** Movie and series detail, follow, my series and episode reports, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** A new user's session in the app (paid when [paid]); none at all when [name] is null. */
    private fun session(name: String?, paid: Boolean = false) {
        TestBackend.url
        val repository = AuthRepository(ApiClient.apiService, app)
        // Stored auth is cleared first, so a previous session cannot carry over; with a null name
        // the app stays logged out.
        call { repository.clearAuthData() }
        if (name == null) return
        // Register's result is not checked, but login's getOrThrow fails the test if the user
        // cannot log in.
        call { repository.register(name, "$name@exemplo.com", "segredo123") }
        val user = call { repository.login(name, "segredo123") }.getOrThrow()
        // The id returned by login is what the admin set_paid call takes.
        if (paid) TestBackend.admin("set_paid", "user_id=${user.id}", post = true)
    }

    /** Leaves no session to the next test (the app's DataStore outlives one test). */
    private val controllers = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun logOut() {
        // Each activity goes through pause, stop and destroy in order; after settle, the stored
        // auth is cleared.
        controllers.forEach { it.pause().stop().destroy() }
        Screen.settle()
        call { AuthRepository(ApiClient.apiService, app).clearAuthData() }
    }

    /** The app started as a notification of a movie or a series opens it. */
    private fun open(vararg extras: Pair<String, Any>): Activity {
        val intent = Intent(app, MainActivity::class.java)
        // Boolean extras stay booleans and everything else is put as text, so "movie_id" to 201
        // arrives as the string "201".
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        // Each controller is recorded for the teardown in logOut.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controllers += it }.get()
    }

    /** The app started, then Perfil's [link] opened. */
    private fun profileEntry(link: String): Activity {
        val activity = open()
        waitFor(activity, "Perfil")
        Screen.tap(activity, "Perfil")
        waitFor(activity, link)
        Screen.tap(activity, link)
        return activity
    }

    /**
     * A series is opened through the series_update notification extras, with its id as text.
     */
    private fun openSeries(id: Int) = open("notification_type" to "series_update", "series_id" to id)

    @Test
    fun movieDetailShowsItsInfoAndTrailerAndPlayReachesThePlayer() {
        session(null)
        val activity = open("open_movie" to true, "movie_id" to 201)
        waitFor(activity, "Perseguição de Teste")
        // The metadata line joins year, genre and duration.
        waitFor(activity, "2021 • Ação • 00:00:04", "Filme de exemplo: um carro de teste atravessa a cidade de mentira.")
        // The trailer (trailers.php search) shows as the shorts show it; "Ver detalhes" comes back to the movie.
        Screen.tap(activity, "Trailer")
        waitFor(activity, "Exclusivo")
        Screen.tap(activity, "Ver detalhes")
        // The first lambda supplies the failure message. Waiting for "Exclusivo" to vanish shows
        // the trailer view has closed.
        waitUntil({ Screen.texts(activity).toString() }) { "Exclusivo" !in Screen.texts(activity) }
        // Share: a chooser with the movie.
        Screen.tap(activity, "Compartilhar")
        // Share starts a chooser that wraps the real share intent, whose text must name the movie.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Perseguição de Teste"))
        Screen.tap(activity, "Assistir")
        // The player's route: its screen shows the title and its controls, and the detail's button is gone.
        waitUntil({ Screen.texts(activity).toString() }) { Screen.texts(activity).let { it[0] == "Perseguição de Teste" && "-10s" in it && "Assistir" !in it } }
    }

    @Test
    fun aMovieReportIsStoredWithItsDescriptionAndASecondIsRefused() {
        // Reports need a logged-in user, so a session is created.
        session("critico")
        val activity = open("open_movie" to true, "movie_id" to 205)
        waitFor(activity, "Reportar")
        Screen.tap(activity, "Reportar")
        waitFor(activity, "Reportar Problema", "Problema de áudio")
        Screen.tap(activity, "Problema de áudio")
        Screen.type(activity, "Som fora de sincronia")
        Screen.tap(activity, "Enviar Report")
        waitFor(activity, "Problema reportado com sucesso!")
        val reports = TestBackend.admin("state", "name=reports")
        // The stored report must have both the audio category and the typed description.
        assertTrue(reports, "\"audio\"" in reports && "Som fora de sincronia" in reports)
        // The page asks report.php check before offering the dialog again.
        Screen.tap(activity, "Reportar")
        // A second attempt shows the refusal text, and the send button never appears.
        waitFor(activity, "Você já reportou um problema neste filme")
        assertFalse(Screen.texts(activity).contains("Enviar Report"))
    }

    @Test
    fun seriesDetailShowsItsInfoAndListsSeasonsInOrderAndTheirEpisodes() {
        session(null)
        val activity = openSeries(301)
        waitFor(activity, "1. Plantão Piloto")
        waitFor(activity, "Pôster", "2020 • Drama", "Série de teste num hospital fictício.")
        val texts = Screen.texts(activity)
        // Seasons must be listed in ascending order.
        assertTrue(texts.toString(), texts.indexOf("Temporada 1") < texts.indexOf("Temporada 2"))
        Screen.tap(activity, "Temporada 2")
        waitFor(activity, "1. Nova Ala")
        // After switching to season 2, season 1's episode is gone, so only the chosen season's
        // episodes are listed.
        assertFalse(Screen.texts(activity).any { "Plantão Piloto" in it })
    }

    @Test
    fun followAsksForLoginWhenLoggedOut() {
        session(null)
        val activity = openSeries(301)
        waitFor(activity, "Seguir")
        Screen.tap(activity, "Seguir")
        // Logged out, Seguir shows a login prompt instead of following.
        waitFor(activity, "Faça login para seguir séries")
        Screen.tap(activity, "Fazer Login")
        waitFor(activity, "Entrar na sua conta")
    }

    @Test
    fun followThenUnfollowUpdatesTheCount() {
        // The session is paid so that following is allowed.
        session("seguidor_vip", paid = true)
        val activity = openSeries(302)
        waitFor(activity, "0 seguidores")
        Screen.tap(activity, "Seguir")
        waitFor(activity, "Seguindo")
        // The follower count goes from 0 to 1 here and back to 0 after unfollowing.
        waitFor(activity, "1 seguidores")
        Screen.tap(activity, "Seguindo")
        waitFor(activity, "0 seguidores")
        assertTrue(Screen.texts(activity).contains("Seguir"))
    }

    @Test
    fun aFollowedSeriesShowsWhatItGainedSinceItWasFollowed() {
        session("novidades", paid = true)
        val repository = EpisodeRepository(ApiClient.apiService, AuthRepository(ApiClient.apiService, app))
        // Followed when the series had 3 episodes in 1 season; it has 5 in 2 now.
        call { repository.followSeries(301, "Hospital de Exemplo", null, 3, 1) }.getOrThrow()
        val activity = openSeries(301)
        waitFor(activity, "Novos episódios: 2 • Novas temporadas: 1")
    }

    @Test
    fun mySeriesListsAFollowedSeriesAndUnfollowsItAfterTheConfirmation() {
        session("fa_de_series", paid = true)
        val series = openSeries(303)
        waitFor(series, "0 seguidores")
        Screen.tap(series, "Seguir")
        waitFor(series, "Seguindo")
        val activity = profileEntry("Minhas séries")
        waitFor(activity, "Detetive Amostra")
        Screen.tap(activity, "Deixar de seguir")
        waitFor(activity, "Você deixará de receber notificações de novos episódios de Detetive Amostra.")
        Screen.tap(activity, "Sim, deixar de seguir")
        waitFor(activity, "Você ainda não segue nenhuma série.")
        val repository = EpisodeRepository(ApiClient.apiService, AuthRepository(ApiClient.apiService, app))
        // The backend's following list must also be empty, not only the screen.
        assertEquals(emptyList<Any>(), call { repository.getFollowingSeries(1, 100) }.getOrThrow().series)
    }

    @Test
    fun anEpisodeReportIsSent() {
        session("relator")
        val activity = openSeries(302)
        // The "1. " prefix matches the first episode whatever its title.
        waitFor(activity, "1. ")
        Screen.tap(activity, "1. ")
        waitFor(activity, "Reportar problema")
        Screen.tap(activity, "Reportar problema")
        waitFor(activity, "Problema de áudio")
        Screen.tap(activity, "Problema de áudio")
        Screen.tap(activity, "Enviar Report")
        waitFor(activity, "Problema reportado com sucesso!")
        assertTrue(TestBackend.admin("state", "name=reports").contains("\"audio\""))
    }

    /** The chosen episode's download row, with no downloads before (the tracker outlives one test). */
    private fun episodeDownload(vararg texts: String): Activity {
        // The tracker's list is emptied first because the tracker keeps downloads from earlier
        // tests.
        DownloadTracker.get(app).downloads.value = emptyList()
        val activity = openSeries(301)
        waitFor(activity, "1. Plantão Piloto")
        Screen.tap(activity, "1. Plantão Piloto")
        // Each text is waited for and then tapped in turn.
        texts.forEach { waitFor(activity, it); Screen.tap(activity, it) }
        return activity
    }

    @Test
    fun anUnpaidUsersEpisodeDownloadOpensThePlansInstead() {
        session("sem_plano")
        val activity = episodeDownload("Download disponível para Premium")
        // An unpaid user's download tap leads to the plans screen, and no download is registered.
        waitFor(activity, "Planos")
        assertEquals(emptyList<DownloadItem>(), DownloadTracker.get(app).downloads.value)
    }

    @Test
    fun aPaidUsersEpisodeDownloadIsListedWithItsProgress() {
        session("baixador", paid = true)
        // The row's spinner is an endless animation that Robolectric's frames would never finish: animations off.
        android.provider.Settings.Global.putFloat(app.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = episodeDownload("Baixar para assistir offline")
        waitFor(activity, "Baixando...")
        val tracker = DownloadTracker.get(app)
        // single() fails unless exactly one download was registered.
        val item = tracker.downloads.value.single()
        assertEquals("Hospital de Exemplo T1E1", item.title)
        // The request is marked running with 1000 of 4000 bytes, so 1000 / 4000 shows as 25% on
        // the downloads screen.
        shadowOf(shadowOf(tracker.downloadManager).getRequest(item.id)).apply { setStatus(android.app.DownloadManager.STATUS_RUNNING); setTotalSize(4000); setBytesSoFar(1000) }
        val home = profileEntry("Downloads")
        // Listed under its series in the series section.
        waitFor(home, "Baixando... 25%")
        val texts = Screen.texts(home)
        // The section header comes first, then the series name, then the episode's title.
        assertTrue(texts.toString(), texts.indexOf("Séries (1)") < texts.indexOf("Hospital de Exemplo") && texts.indexOf("Hospital de Exemplo") < texts.indexOf("Hospital de Exemplo T1E1"))
    }
}
