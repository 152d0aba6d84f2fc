package unnamed

import flix.gratis.data.models.Movie
import flix.gratis.data.models.Season
import flix.gratis.data.models.Series

/**
 * The recently-added orders (an R8-merged comparator group): kind 1 movies by added, kind 2 series
 * by last_modified, newest first; a missing or non-numeric time sorts last. Kind 29: a series'
 * seasons by their number (the series detail's season list). Kind 14: a series' downloaded episodes
 * by season, then episode.
 */
class ItemComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        1 -> time((b as Movie).added).compareTo(time((a as Movie).added))
        2 -> time((b as Series).lastModified).compareTo(time((a as Series).lastModified))
        14 -> compareValuesBy(a as DownloadItem, b as DownloadItem, { it.seasonNumber }, { it.episodeNumber })
        29 -> (a as Season).seasonNumber.compareTo((b as Season).seasonNumber)
        else -> throw IllegalStateException("ItemComparator kind $kind")
    }

    private fun time(value: String?): Long = value?.toLongOrNull() ?: 0L
}
