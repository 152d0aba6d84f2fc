/*
 * Loads every section of the TV home screen and writes each result into the view model's state
 * holders, with the loading flag raised first and lowered in the finally block. Continue-watching
 * loads first, on its own. Ten requests then start at once, each wrapped in runCatching, so a
 * failed section turns into an empty list, or leaves the hero rotator as it was, and does not stop
 * the others. Results are awaited in a fixed order. Some assignments are followed by a regrouping
 * of a catalogue list, and the home feed is built last from the movie and series lists.
 */
package unnamed

import android.util.Log
import flix.gratis.data.models.FeaturedContentItem
import flix.gratis.data.models.FeaturedContentResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * As an extension on CoroutineScope, the async children run in the caller's scope. The function
 * returns only after every one of them has been awaited.
 */
internal suspend fun CoroutineScope.loadHomeContent(viewModel: TvHomeViewModel) {
        // Set before anything else, so the loading state also covers the continue-watching step.
        viewModel._isLoading.value = true
        try {
            // Awaited before any request starts. If it throws, every section is skipped and
            // control goes straight to the catch block.
            viewModel.loadContinueWatching()
            
            // Read once, so every request below uses the same mode even if the session changes
            // while they run.
            val isDemo = viewModel.session.isDemoMode()
            Log.d("TvHomeViewModel", "Loading content - isDemo: $isDemo")
            
            // All sections are fetched in parallel; each deferred holds a Result so one failure does not stop the rest
            val trendingDeferred = async {
                runCatching {
                    if (isDemo) {
                        // Demo rows are mapped by hand: a missing id becomes 0 and a missing name
                        // becomes "". The cover falls back to the poster, so a row with cover null
                        // and poster "p.jpg" gets icon "p.jpg".
                        viewModel.api.getDemoTrendingMovies().map { raw ->
                            flix.gratis.data.models.Movie(
                                id = raw.id ?: 0,
                                name = raw.name ?: "",
                                icon = raw.cover ?: raw.poster
                            )
                        }
                    } else {
                        viewModel.api.getTrendingMovies()
                    }
                }
            }
            val popularSeriesDeferred = async {
                runCatching {
                    if (isDemo) {
                        viewModel.api.getDemoPopularSeries().map { raw ->
                            flix.gratis.data.models.Series(
                                id = raw.id ?: 0,
                                name = raw.name ?: "",
                                cover = raw.cover ?: raw.poster
                            )
                        }
                    } else {
                        viewModel.api.getPopularSeries()
                    }
                }
            }
            val trendingSeriesDeferred = async {
                runCatching {
                    if (isDemo) {
                        // In demo mode this makes the same call as the popular series section, so
                        // both rows get the same demo items.
                        viewModel.api.getDemoPopularSeries().map { raw ->
                            flix.gratis.data.models.Series(
                                id = raw.id ?: 0,
                                name = raw.name ?: "",
                                cover = raw.cover ?: raw.poster
                            )
                        }
                    } else {
                        viewModel.api.getTrendingSeries()
                    }
                }
            }
            val channelCatDeferred = async {
                runCatching { viewModel.api.getLiveCategories() }
            }
            val movieCatDeferred = async {
                runCatching { viewModel.api.getMovieCategories() }
            }
            val seriesCatDeferred = async {
                runCatching { viewModel.api.getSeriesCategories() }
            }

            // Top 10 Movies
            val top10MoviesDeferred = async {
                runCatching { viewModel.api.getTopMovies() }
            }

            // Top 10 Series
            val top10SeriesDeferred = async {
                runCatching { viewModel.api.getTopSeries() }
            }

            // Custom featured (admin panel config) - for hero rotator
            val customFeaturedDeferred = async {
                runCatching { viewModel.api.getCustomFeatured() }
            }

            // Home featured channels
            val homeChannelsDeferred = async {
                runCatching { viewModel.api.getDemoHomeFeaturedChannels() }
            }

            // Set categories first
            val channelCatResult = channelCatDeferred.await()
            // The awaits run in this order, so a slow category request holds back every assignment
            // after it, even for requests that have already finished.
            viewModel._channelCategories.value = channelCatResult.getOrDefault(emptyList())
            viewModel._movieCategories.value = movieCatDeferred.await().getOrDefault(emptyList())
            viewModel._seriesCategories.value = seriesCatDeferred.await().getOrDefault(emptyList())

            val trending = trendingDeferred.await().getOrDefault(emptyList())
            viewModel._trendingMovies.value = trending
            // Called with whatever allChannels holds at this moment. This request does not load
            // that list.
            viewModel.groupChannelsByCategory(viewModel.allChannels.value)

            // Popular series
            val popularSeries = popularSeriesDeferred.await().getOrDefault(emptyList())
            viewModel._popularSeries.value = popularSeries
            viewModel.groupMoviesByCategory(viewModel.allMovies.value)

            val trendingSeries = trendingSeriesDeferred.await().getOrDefault(emptyList())
            viewModel._trendingSeries.value = trendingSeries
            viewModel.groupSeriesByCategory(viewModel.allSeries.value)

            // Top 10 Movies
            viewModel.top10Movies.value = top10MoviesDeferred.await().getOrDefault(emptyList())

            // Top 10 Series
            viewModel.top10Series.value = top10SeriesDeferred.await().getOrDefault(emptyList())
            // The sizes are read back from the state holders, so the log shows 0 for a section
            // whose request failed.
            Log.d(
                "TvHomeViewModel",
                "Top 10 Movies: ${viewModel.top10Movies.value.size}, Top 10 Series: ${viewModel.top10Series.value.size}"
            )

            // Custom featured items (admin panel config) - for hero rotator
            val customFeaturedResult = customFeaturedDeferred.await()
            // A failed request, a null body, useCustom false or an empty combined list all leave
            // _recentSeries as it was.
            if (customFeaturedResult.isSuccess) {
                val customFeatured: FeaturedContentResponse? = customFeaturedResult.getOrNull()
                if (customFeatured != null && customFeatured.useCustom && customFeatured.combined.isNotEmpty()) {
                    // An empty cover string falls back to the poster, and a null type becomes
                    // "movie".
                    viewModel._recentSeries.value = customFeatured.combined.map { item: FeaturedContentItem ->
                        FeaturedItemUi(
                            id = item.id,
                            name = item.name,
                            poster = item.cover.ifEmpty { item.poster },
                            type = item.type ?: "movie"
                        )
                    }
                    Log.d("TvHomeViewModel", "Custom featured items loaded: ${viewModel._recentSeries.value.size}")
                }
            }

            // Home featured channels
            val homeChannels = homeChannelsDeferred.await().getOrDefault(emptyList())
            viewModel._popularChannels.value = homeChannels
            Log.d("TvHomeViewModel", "Home featured channels loaded: ${homeChannels.size}")

            // Build the home feed from the catalogue lists (whichever load ends last sees them whole)
            viewModel.buildHomeFeed(viewModel.allMovies.value, viewModel.allSeries.value)
            // Both calls get the allMovies and allSeries values read at this point.
            viewModel.refreshHomeFeedAsync(viewModel.allMovies.value, viewModel.allSeries.value)
        } catch (e: Exception) {
            // Only errors outside the runCatching blocks reach here. They are printed and
            // otherwise dropped, so lists already assigned keep their new values. A cancellation
            // goes on to the caller.
            if (e is kotlinx.coroutines.CancellationException) throw e
            e.printStackTrace()
        } finally {
            // Runs on success, on a caught error and on a rethrown cancellation, so the loading
            // flag is always cleared.
            viewModel._isLoading.value = false
        }
    }
