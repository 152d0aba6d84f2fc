/*
 * Holds the home screen state in one atomic holder, and two HomeLoadTask coroutines start in init;
 * requestRefresh can run either of them again. updateHomeContent turns raw movie, series and
 * category lists into ranked rows and a featured pick. refreshContinueWatching copies the progress
 * lists from watchProgressManager. Every write is a compareAndSet retry loop that replaces only
 * its own fields on a copy, so concurrent writers don't drop each other's results.
 */
package unnamed

import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import flix.gratis.data.watchprogress.WatchProgressManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class HomeViewModel(
    val configRepository: ConfigRepository,
    val authRepository: AuthRepository,
    val episodeRepository: EpisodeRepository,
    val contentStates: ContentStates,
    val watchProgressManager: WatchProgressManager,
    val userPreferences: FavoritesStore
) : BaseViewModel() {
    
    /**
     * Starts in a loading state with every row empty. Writers always replace the whole value with
     * a copy and never mutate it.
     */
    val _uiState = StateFactory.create(
        HomeUiState(
            true, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), null, emptyList(), null, false, emptyList(),
            emptyList(), false, true
        )
    )
    val uiState = ReadOnlyUiState(_uiState)
    
    init {
        // The two launches run independently, so either may finish first.
        ViewModelExtensions.viewModelScope(this).launch(block = HomeLoadTask(this, null, 0))
        ViewModelExtensions.viewModelScope(this).launch(block = HomeLoadTask(this, null, 1))
    }

    /**
     * Marks the check as running, then clears the flag and stores the result in a single write, so
     * observers never see the result while the flag is still set.
     */
    suspend fun checkAvailability(contentId: Int, contentType: String): Boolean {
        var currentState: HomeUiState
        // Re-reads the state and tries again whenever another coroutine changed it between the
        // read and the compareAndSet.
        do {
            currentState = _uiState.value
        } while (!_uiState.compareAndSet(currentState, currentState.copy(isCheckingAvailability = true)))
        // The availability check always reports the content as available
        val available = true
        do {
            currentState = _uiState.value
        } while (!_uiState.compareAndSet(currentState, currentState.copy(
            isCheckingAvailability = false,
            isAvailable = available
        )))
        return available
    }
    
    fun updateHomeContent(categories: List<*>, movies: List<Movie>, series: List<Series>) {
        // Highest rating first, capped at 15: 20 movies give 15 and 3 movies give all 3.
        val topRatedMovies = movies.sortedWith(compareByDescending { it.rating }).take(15)
        val topRatedSeries = series.sortedWith(compareByDescending { it.rating }).take(15)
        
        // Newest is taken as the highest id, so id 900 ranks above id 12.
        val recentlyAddedMovies = movies.sortedWith(compareByDescending { it.id }).take(15)
        val recentlyAddedSeries = series.sortedWith(compareByDescending { it.id }).take(15)
        
        val recentlyAddedSeriesIds = recentlyAddedSeries.map { it.id }.toSet()
        // Keeps series whose lastModified parses as a positive number and that are not already in
        // the recently added row. Null, non-numeric or zero values such as "abc" or "0" drop out.
        val seriesWithNewEpisodes = series
            .filter { s -> 
                s.lastModified?.toLongOrNull()?.let { it > 0 } == true && s.id !in recentlyAddedSeriesIds
            }
            .sortedWith(compareByDescending { it.lastModified?.toLongOrNull() ?: 0L })
            .take(15)
        
        android.util.Log.d("HomeViewModel", "=== SERIES Adicionadas Recentemente (${recentlyAddedSeries.size}) ===")
        recentlyAddedSeries.take(5).forEach { s -> android.util.Log.d("HomeViewModel", "Recente: ID=${s.id}, ${s.name}") }
        
        android.util.Log.d("HomeViewModel", "=== SERIES com Novos Episódios (${seriesWithNewEpisodes.size}) ===")
        val ds = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
        seriesWithNewEpisodes.take(5).forEach { s ->
            val t = s.lastModified?.toLongOrNull() ?: 0L
            // Multiplied by 1000 because Date takes milliseconds, so lastModified is read as
            // seconds.
            val dateStr = if (t > 0) ds.format(java.util.Date(t * 1000)) else "N/A"
            android.util.Log.d("HomeViewModel", "Novos EP: ID=${s.id}, ${s.name}, lastModified: $dateStr")
        }
        
        // The rating must be strictly above 7.0, so a 7.0 item is left out, and the poster must be
        // non-empty.
        val featuredMovies = movies.filter { it.rating > 7.0f && it.poster.isNotEmpty() }
        val featuredSeries = series.filter { it.rating > 7.0f && it.poster.isNotEmpty() }
        
        // Picks a random highly rated item, falling back to the first movie.
        val featuredItems = (featuredMovies.map { FeaturedItemUi(it.id, it.name, it.poster, "movie") } + 
                            featuredSeries.map { FeaturedItemUi(it.id, it.name, it.poster, "series") }).toMutableList()
        // Null when no item qualifies. Then the first movie is used whatever its rating, and with
        // no movies at all featuredItem stays null.
        var featuredItem = featuredItems.randomOrNull()
        if (featuredItem == null) {
             val fallback = movies.firstOrNull()
             if (fallback != null) featuredItem = FeaturedItemUi(fallback.id, fallback.name, fallback.poster, "movie")
        }
        
        var currentState: HomeUiState
        // One write publishes every row and clears isLoading, so this call never leaves a
        // half-filled screen.
        do {
            currentState = _uiState.value
        } while (!_uiState.compareAndSet(currentState, currentState.copy(
             isLoading = false,
             categories = categories,
             popularMovies = topRatedMovies,
             popularSeries = topRatedSeries,
             recentlyAddedMovies = recentlyAddedMovies,
             recentlyAddedSeries = recentlyAddedSeries,
             seriesWithNewEpisodes = seriesWithNewEpisodes,
             featuredItems = featuredItems,
             featuredItem = featuredItem
        )))
    }
    
    /**
     * Takes whatever lists the manager holds right now, so it must be called again after progress
     * changes.
     */
    fun refreshContinueWatching() {
        var currentState: HomeUiState
        do {
            currentState = _uiState.value
        } while (!_uiState.compareAndSet(currentState, currentState.copy(
            continueMovies = watchProgressManager.continueWatchingMovies,
            continueSeries = watchProgressManager.continueWatchingSeries
        )))
    }

    /** Runs one of the init loads again (HomeLoadTask: 0 content rows, 1 continue watching). */
    suspend fun requestRefresh(task: Int) = coroutineScope { HomeLoadTask(this@HomeViewModel, null, task).invoke(this) }
}
