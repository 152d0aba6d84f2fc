/*
 * Every write reads the whole stored list, drops the entry it replaces, puts the new entry first
 * if it is still in progress, keeps the first 50 and writes the list back as JSON under "items".
 * Every read parses that JSON again, so no list is cached in memory and the preferences value is
 * the only shared state. apply() stores asynchronously, and each save rewrites the full list.
 */
package flix.gratis.data.watchprogress

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Local store of playback progress (preferences "watch_progress", one JSON list): the
 * continue-watching rows read it, the players save to it. An entry is kept while between 1% and
 * 95% watched; a series keeps only its latest episode.
 */
class WatchProgressManager(context: Context) {
    private val prefs = context.getSharedPreferences("watch_progress", Context.MODE_PRIVATE)
    private val gson = Gson()

    private fun all(): List<WatchProgress> =
        prefs.getString("items", null)?.let {
            // If the stored JSON cannot be parsed, the result is an empty list, so the next save
            // overwrites the unreadable value.
            runCatching { gson.fromJson<List<WatchProgress>>(it, object : TypeToken<List<WatchProgress>>() {}.type) }.getOrNull()
        } ?: emptyList()

    private fun save(entry: WatchProgress, sameEntry: (WatchProgress) -> Boolean) {
        val kept = all().filterNot(sameEntry)
        // For example, 30,000 of 3,600,000 ms is about 0.008, and 3,500,000 of 3,600,000 is about
        // 0.97; both fall outside the range, so the old entry is removed and nothing is added. A
        // duration of 0 also only removes.
        val watched = entry.duration > 0 && entry.currentPosition.toDouble() / entry.duration in 0.01..0.95
        // The new entry goes first, so take(50) drops the entries at the end of the list, the ones
        // saved longest ago.
        val items = if (watched) listOf(entry) + kept else kept
        prefs.edit().putString("items", gson.toJson(items.take(50))).apply()
    }

    fun saveMovieProgress(movieId: Int, title: String, posterUrl: String?, positionMs: Long, durationMs: Long) =
        save(WatchProgress(movieId, "movie", title, posterUrl, positionMs, durationMs)) { it.type == "movie" && it.contentId == movieId }

    fun saveEpisodeProgress(
        episodeId: Int, seriesId: Int, seriesTitle: String, season: Int, episode: Int,
        episodeTitle: String, posterUrl: String?, positionMs: Long, durationMs: Long
    ) = save(WatchProgress(episodeId, "series", seriesTitle, posterUrl, positionMs, durationMs, seriesId, season, episode, episodeTitle)) {
        // This matches on seriesId, not on the episode id, so saving any episode replaces the
        // entry for the previous episode of that series.
        it.type == "series" && it.seriesId == seriesId
    }

    /**
     * Returns null when the movie has no entry, including after it was dropped for passing 95%.
     */
    fun getMovieProgress(movieId: Int): WatchProgress? = all().firstOrNull { it.type == "movie" && it.contentId == movieId }

    val continueWatchingMovies: List<WatchProgress> get() = all().filter { it.type == "movie" }.sortedByDescending { it.updatedAt }

    val continueWatchingSeries: List<WatchProgress> get() = all().filter { it.type == "series" }.sortedByDescending { it.updatedAt }

    fun clearAllProgress() {
        prefs.edit().remove("items").apply()
    }
}
