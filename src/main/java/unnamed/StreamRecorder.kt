package unnamed

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegSession
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** Records a live stream into a temporary file, then saves it to Downloads (SaveToDownloadsCoroutine). */
class StreamRecorder(val context: Context) {
    var tempFile: File? = null
    var streamName: String = ""
    /** The recording's outcome: RecordingSaved or RecordingError (AppCoroutineBody kind 21 stops it). */
    val state = MutableStateFlow<Any?>(null)
    var currentSession: FFmpegSession? = null
    var recordingJob: Job? = null
}

data class RecordingSaved(val path: String)

data class RecordingError(val message: String)
