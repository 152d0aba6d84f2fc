package unnamed

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegSession
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

/** Records a live stream into a temporary file, then saves it to Downloads (SaveToDownloadsCoroutine). */
class StreamRecorder(val context: Context) {
    var tempFile: File? = null
    var streamName: String = ""
    /**
     * The recording's status: RecordingStatus.STARTING, RecordingInProgress (RecorderTask), STOPPING, then the
     * outcome, RecordingSaved or RecordingError; null before any.
     */
    val state = MutableStateFlow<Any?>(null)
    val status get() = state
    var currentSession: FFmpegSession? = null
    var recordingJob: Job? = null
    var recordingTitle: String = ""
    var bytesRecorded: Long = 0L
    @Volatile var stopRequested: Boolean = false
    /** The recording and its stop outlive a press: they run here, off the main thread. */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}

enum class RecordingStatus { STARTING, STOPPING }

/** A recording running: its title. */
data class RecordingInProgress(val title: String)

data class RecordingSaved(val path: String)

data class RecordingError(val message: String)
