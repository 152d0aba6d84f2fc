/*
 * Starts playback of one stream for CastPlayerViewModel and keeps its PlayerUiState current. It
 * marks the state as loading, may fill posterUrl from movie or series info, fetches the stream by
 * type and registers it with the playback repository for a session token. Registration success and
 * most registration failures store the stream URL and flags; four known messages and any stream
 * lookup failure store an error instead. Every state change is a loop that re-reads the value and
 * rebuilds the copy until i returns true.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope

class PlayerStreamStartCoroutine(
    val viewModel: CastPlayerViewModel,
    val type: String,
    val categoryId: String,
    val streamId: Int,
    val title: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val uiState = viewModel.mutableState
        val repository = viewModel.repository
        // Sets isLoading to true and clears any previous error, rebuilding the copy from a fresh
        // read on each pass.
        do {
            val value = uiState.value
        } while (!uiState.i(value, (value as PlayerUiState).copy(isLoading = true, error = null)))

        // A movie poster is fetched only when categoryId is empty; a blank poster falls back to
        // cover, e.g. poster "" and cover "c.jpg" gives "c.jpg".
        if (type == "vod" && categoryId.length == 0) {
            repository.getMovieInfo(streamId).onSuccess { info ->
                val poster = info.poster
                viewModel.posterUrl = if (poster.length == 0) info.cover else poster
            }
        }

        // A series poster is looked up only while posterUrl is still empty, so an existing poster
        // is kept; a null version uses streamId as the series id.
        if (type == "series" && viewModel.posterUrl.length == 0) {
            val seriesId = viewModel.version ?: streamId
            repository.getSeriesInfo(seriesId).onSuccess { info ->
                var poster = info.poster
                if (poster.length == 0) {
                    poster = info.cover
                }
                viewModel.posterUrl = poster
                LogFormatter.logConcat("Poster da s\u00e9rie obtido: ", poster, "PlayerViewModel")
            }
        }

        // The ad token from the current state goes with every stream request, and any unknown type
        // is requested as live.
        val adStreamToken = (uiState.value as PlayerUiState).adStreamToken
        val streamResult = when (type) {
            "live" -> repository.getLiveStream(streamId, adStreamToken)
            "vod" -> repository.getVodStream(streamId, adStreamToken)
            "series" -> repository.getSeriesStream(streamId, adStreamToken)
            else -> repository.getLiveStream(streamId, adStreamToken)
        }

        streamResult.onSuccess { stream ->
            val streamType = if (type == "live") {
                StreamType.LIVE
            } else if (type == "series") {
                StreamType.SERIES
            } else {
                StreamType.MOVIE
            }
            viewModel.playbackRepository.registerStream(streamType, streamId, title)
                .onSuccess { token ->
                    // The session token itself is kept out of the log
                    LogFormatter.logConcat("Stream iniciada com token: ", "***", "PlayerViewModel")
                    do {
                        val value = uiState.value
                        val current = value as PlayerUiState
                    } while (!uiState.i(value, current.copy(
                            isLoading = false,
                            streamUrl = stream.url,
                            isVipStream = stream.isVip,
                            isVip = stream.isVip || current.isVip,
                            sessionToken = token,
                            features = stream.features,
                    )))
                    // Movies record history under streamId and title. Series use the stored series
                    // id and name when set, falling back to streamId and title. The poster is
                    // whatever the earlier steps left in posterUrl, and live streams record
                    // nothing.
                    if (type == "vod") {
                        val poster = viewModel.posterUrl
                        CoroutineLauncher.launch(ViewModelExtensions.viewModelScope(viewModel), null, null,
                                WatchHistoryCoroutine(streamId, "movie", title, viewModel, poster, null, 0), 3)
                    } else if (type == "series") {
                        val seriesId = viewModel.version ?: streamId
                        val seriesTitle = viewModel.seriesName ?: title
                        val poster = viewModel.posterUrl
                        CoroutineLauncher.launch(ViewModelExtensions.viewModelScope(viewModel), null, null,
                                WatchHistoryCoroutine(seriesId, "series", seriesTitle, viewModel, poster, null, 0), 3)
                    }
                }
                .onFailure { e ->
                    Log.e("PlayerViewModel", "Erro ao registrar stream: " + e.message)
                    val message = e.message ?: "Erro ao iniciar reprodu\u00e7\u00e3o"
                    // A message containing any of the four phrases (playback already running,
                    // wait, playback limit, session ended) is shown as the error, e.g. "Aguarde
                    // 30s" stops loading with that message.
                    if (!message.contains("J\u00e1 existe uma reprodu\u00e7\u00e3o") && !message.contains("Aguarde")
                            && !message.contains("Limite de reprodu\u00e7\u00f5es")
                            && !message.contains("sess\u00e3o foi encerrada")) {
                        // Other registration errors still let the stream play
                        do {
                            // Unlike the success path, this copy leaves sessionToken unchanged.
                            val value = uiState.value
                            val current = value as PlayerUiState
                        } while (!uiState.i(value, current.copy(
                                isLoading = false,
                                streamUrl = stream.url,
                                isVipStream = stream.isVip,
                                isVip = stream.isVip || current.isVip,
                                features = stream.features,
                        )))
                    } else {
                        do {
                            val value = uiState.value
                        } while (!uiState.i(value, (value as PlayerUiState).copy(isLoading = false, error = message)))
                    }
                }
        }.onFailure { e ->
            val message = e.message ?: "Erro desconhecido"
            // A lookup failure whose message mentions 403, required authentication or watching the
            // ad is replaced by the fixed security warning. Other messages are shown as given, and
            // a null message becomes "Erro desconhecido".
            val shownMessage = if (message.contains("403") || message.contains("Autentica\u00e7\u00e3o necess\u00e1ria")
                    || message.contains("Assista o an\u00fancio")) {
                "[SECURITY]\u26a0\ufe0f Vers\u00e3o n\u00e3o autorizada detectada\n\nVoc\u00ea pode estar usando uma vers\u00e3o modificada por hackers. Apps modificados podem roubar seus dados pessoais, senhas e informa\u00e7\u00f5es banc\u00e1rias.\n\nPor sua seguran\u00e7a, baixe o app original na Play Store."
            } else {
                message
            }
            do {
                val value = uiState.value
            } while (!uiState.i(value, (value as PlayerUiState).copy(isLoading = false, error = shownMessage)))
        }
    }
}
