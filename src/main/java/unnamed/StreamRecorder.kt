package unnamed

import android.content.Context
import java.io.File

/** Records a live stream into a temporary file, then saves it to Downloads (SaveToDownloadsCoroutine). */
class StreamRecorder(val context: Context) {
    var tempFile: File? = null
    var streamName: String = ""
}
