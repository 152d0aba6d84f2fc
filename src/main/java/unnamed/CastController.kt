/*
 * Keeps the player's Chromecast session and its state, and loads streams on the receiver. The
 * session listener feeds connected and disconnected, which set castSession and replace the whole
 * CastState in stateHolder; castStateFlow and castState expose that same holder.
 * loadStreamOnCaster asks the repository for the content's stream URL and loads it on the
 * session's remote media client, while stopCastingAndResume stops the receiver, ends the session
 * and resets the state. removeSessionListener takes the listener off sessionManager.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The player's Chromecast link (cast-framework). Its session manager is set only where the Cast
 * framework starts (CastContext); without it every call does nothing and the state stays
 * disconnected.
 */
class CastController(val context: Context, private val repository: PlaybackRepository) {
    var sessionManager: SessionManager? = null
    var castSession: CastSession? = null
    var castControlLockedByFloatingButton = false
    /**
     * The one mutable state; castStateFlow and castState hand out this same object, so every
     * change here goes through stateHolder.value.
     */
    val stateHolder = MutableStateFlow(CastState())
    val castStateFlow: StateFlow<CastState> = stateHolder

    /**
     * Reads and writes castSession itself and holds no state of its own.
     */
    var currentSession: CastSession?
        get() = castSession
        set(value) { castSession = value }
    val castState get() = stateHolder

    /**
     * Only the starting, started, resumed and the three failure or end callbacks change state; the
     * ending, resuming and suspended callbacks do nothing, so a suspended session still shows as
     * connected until it ends or fails to resume.
     */
    val sessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {
            // copy keeps the other fields and only marks the connection as pending; connected or
            // disconnected later replaces the whole state.
            stateHolder.value = stateHolder.value.copy(isConnecting = true)
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) = connected(session)
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = connected(session)
        override fun onSessionStartFailed(session: CastSession, error: Int) = disconnected()
        override fun onSessionEnded(session: CastSession, error: Int) = disconnected()
        override fun onSessionResumeFailed(session: CastSession, error: Int) = disconnected()
        override fun onSessionEnding(session: CastSession) {}
        override fun onSessionResuming(session: CastSession, sessionId: String) {}
        override fun onSessionSuspended(session: CastSession, reason: Int) {}
    }

    private fun connected(session: CastSession) {
        castSession = session
        // A fresh CastState rather than a copy, so nothing from the connecting state carries over;
        // the name falls back to "Chromecast" when the device or its friendly name is null.
        stateHolder.value = CastState(true, false, session.castDevice?.friendlyName ?: "Chromecast", false)
    }

    private fun disconnected() {
        castSession = null
        // CastState() with its defaults is the same disconnected state the holder starts with.
        stateHolder.value = CastState()
    }

    /**
     * Null when there is no session, not false.
     */
    fun isCasting(): Boolean? = castSession?.isConnected

    fun getMedia(): Any? = castSession?.remoteMediaClient?.mediaInfo

    /** Loads the content's stream on the connected receiver. */
    suspend fun loadStreamOnCaster(contentId: Int, contentType: String?) {
        // With no session or no remote media client this returns before the stream URL is fetched.
        val client = castSession?.remoteMediaClient ?: return
        repository.getStreamUrl(contentId, contentType).onSuccess { data ->
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, data.title) }
            val media = MediaInfo.Builder(data.streamUrl).setMetadata(metadata).build()
            client.load(MediaLoadRequestData.Builder().setMediaInfo(media).setAutoplay(true).build())
            // Marked as playing as soon as the load request is sent; the request's result is not
            // awaited.
            stateHolder.value = stateHolder.value.copy(isPlaying = true)
        }.onFailure { Log.e("CastManager", "Falha ao carregar no Chromecast: ${it.message}") }
    }

    /** Stops the receiver's playback and ends the session, so playback goes on on the phone. */
    fun stopCastingAndResume() {
        castSession?.remoteMediaClient?.stop()
        // Passing true asks the receiver to stop casting as well; the listener's onSessionEnded
        // would also call disconnected.
        sessionManager?.endCurrentSession(true)
        // Runs at once, so the state is cleared even when sessionManager is null.
        disconnected()
    }

    fun removeSessionListener() {
        sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
    }
}
