package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Records that a movie or series was watched (a view of it on the backend's top 10), once its
 * stream has started.
 */
class WatchHistoryCoroutine(
    val contentId: Int,
    val contentType: String,
    val title: String,
    val viewModel: CastPlayerViewModel,
    val poster: String,
    val completion: Continuation<Any?>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        viewModel.playbackRepository.registerView(contentType, contentId)
            .onFailure { Log.w("PlayerViewModel", "Histórico não registrado ($title): ${it.message}") }
        return Unit
    }
}
