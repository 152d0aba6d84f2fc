package unnamed

import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The content loaded at start-up (phone splash, TV splash), shared with the screens that show it
 * (home): one per process.
 */
object ContentStates {
    val channels = MutableStateFlow<List<Channel>>(emptyList())
    val movies = MutableStateFlow<List<Movie>>(emptyList())
    val series = MutableStateFlow<List<Series>>(emptyList())
    val isLoaded = MutableStateFlow(false)
}
