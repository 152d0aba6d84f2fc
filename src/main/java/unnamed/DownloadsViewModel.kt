package unnamed

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow

/** The downloads screen's model. */
class DownloadsViewModel(application: Application) : AndroidViewModel(application) {
    val downloadTracker = DownloadTracker.get(application)
}

enum class DownloadStatus { PENDING, DOWNLOADING, PAUSED, COMPLETED, FAILED }

data class DownloadItem(
    val id: Long,
    val title: String = "",
    val status: DownloadStatus = DownloadStatus.PENDING,
    val totalBytes: Long = 0L,
    val downloadedBytes: Long = 0L,
    /** The downloaded file, which deleting the download removes. */
    val path: String = "",
    /** "movie" or "episode"; an episode's [name] is its series, listed with its [seasonNumber] and [episodeNumber]. */
    val type: String = "movie",
    val name: String? = null,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0
)

/** A download as the downloads list sorts and groups it. */

/** The app's downloads (ids of DownloadManager), kept in shared preferences. */
class DownloadTracker private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE)
    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val downloads = MutableStateFlow<List<DownloadItem>>(
        prefs.getString("items", null)?.let { Gson().fromJson<List<DownloadItem>>(it, object : TypeToken<List<DownloadItem>>() {}.type) }.orEmpty()
    )

    /** Reads one download's bytes and status from DownloadManager into its item. */
    fun updateProgress(id: Long) {
        downloadManager.query(DownloadManager.Query().setFilterById(id)).use { cursor ->
            if (!cursor.moveToFirst()) return
            val total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            val done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val status = when (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
                DownloadManager.STATUS_SUCCESSFUL -> DownloadStatus.COMPLETED
                DownloadManager.STATUS_FAILED -> DownloadStatus.FAILED
                DownloadManager.STATUS_PAUSED -> DownloadStatus.PAUSED
                DownloadManager.STATUS_RUNNING -> DownloadStatus.DOWNLOADING
                else -> DownloadStatus.PENDING
            }
            downloads.value = downloads.value.map { if (it.id == id) it.copy(status = status, totalBytes = total, downloadedBytes = done) else it }
        }
        saveDownloads()
    }

    /** Ids of the downloads being followed; the polling drops the ones DownloadManager no longer has. */
    val known = mutableMapOf<Long, DownloadItem>()

    fun saveDownloads() {
        prefs.edit().putString("items", Gson().toJson(downloads.value)).apply()
    }

    companion object {
        @Volatile private var instance: DownloadTracker? = null

        fun get(context: Context): DownloadTracker =
            instance ?: synchronized(this) { instance ?: DownloadTracker(context.applicationContext).also { instance = it } }
    }
}


val DownloadTracker.cell get() = downloads
val DownloadTracker.manager get() = downloadManager

fun DownloadTracker.refresh() = saveDownloads()
