package flix.gratis.data.watchprogress

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The watch progress kept on the device (shared preferences "watch_progress"), read as the
 * continue-watching rows: newest first, one entry per series, finished items left out.
 */
class WatchProgressManager(context: Context) {
    private val prefs = context.getSharedPreferences("watch_progress", Context.MODE_PRIVATE)

    private fun all(): List<WatchProgress> =
        prefs.getString("items", null)?.let { Gson().fromJson<List<WatchProgress>>(it, object : TypeToken<List<WatchProgress>>() {}.type) }.orEmpty()

    private fun unfinished(type: String) = all()
        .filter { it.type == type && it.currentPosition > 0 && (it.duration <= 0 || it.currentPosition < it.duration * 95 / 100) }
        .sortedByDescending { it.updatedAt }

    val continueWatchingMovies: List<WatchProgress> get() = unfinished("movie")

    val continueWatchingSeries: List<WatchProgress> get() = unfinished("episode").distinctBy { it.seriesId }

    fun clearAllProgress() {
        prefs.edit().remove("items").apply()
    }
}
