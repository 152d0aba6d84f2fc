package unnamed

import flix.gratis.data.models.Channel
import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series
import kotlinx.coroutines.flow.MutableStateFlow

/** The content the splash preloads (channels, movies, series), shared app-wide; isLoaded is set last. */
class ContentStates {
    val channels = MutableStateFlow<List<Channel>>(emptyList())
    val movies = MutableStateFlow<List<Movie>>(emptyList())
    val series = MutableStateFlow<List<Series>>(emptyList())
    val isLoaded = MutableStateFlow(false)
}
