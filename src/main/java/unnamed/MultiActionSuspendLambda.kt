/*
 * Runs one of three suspend actions picked by actionKind, which each secondary constructor fixes:
 * toggling a like on a short, creating or removing an EPG reminder, or loading a TV stream URL.
 * invoke casts receiver and payload back to the types the chosen constructor stored. The like
 * action updates the UI before the server call, then syncs with the server's answer or rolls back.
 * The reminder action writes its outcome into the reminder UI state through retry loops. The
 * stream action picks a repository call by content type, demo mode and saved token, and clears the
 * loading flag on every exit.
 */
package unnamed

import android.content.SharedPreferences
import android.util.Log
import flix.gratis.data.api.TvProgram
import flix.gratis.data.models.TrailerItem

/**
 * Corrotina usada em três ações: curtir/descurtir um short, criar ou remover
 * um lembrete de EPG e carregar o stream de um conteúdo de TV.
 */
class MultiActionSuspendLambda private constructor(
    private val actionKind: Int, // 0 = toggle like, 1 = reminder, 2 = stream
    private val flag: Boolean,     // true = remover lembrete, false = criar lembrete
    private val contentId: Int,
    private val contentKey: String?,
    private val extraText: String?,
    private val receiver: Any?,
    private val payload: Any?
) : suspend (ue0) -> Unit {

    /**
     * Reminder action: flag true removes the reminder and false creates it. channelId is stored as
     * contentId and programId as contentKey, which updateReminder passes to the repository as its
     * content type.
     */
    constructor(
        flag: Boolean,
        viewModel: EpgReminderViewModel,
        channelId: Int,
        programId: String,
        extraText: String,
        program: TvProgram
    ) : this(actionKind = 1, flag = flag, contentId = channelId,
        contentKey = programId, extraText = extraText, receiver = viewModel, payload = program)

    /**
     * Stream action: contentType ("live", "movie" or "series") is stored as contentKey, and title
     * as extraText, which is forwarded only when a non-demo movie starts.
     */
    constructor(
        viewModel: TvPlayerViewModel,
        contentType: String,
        contentId: Int,
        title: String
    ) : this(actionKind = 2, flag = false, contentId = contentId,
        contentKey = contentType, extraText = title, receiver = viewModel, payload = null)

    /**
     * Like action needs only the view model and the item, and toggleLike reads none of the other
     * fields.
     */
    constructor(
        page: ShortsViewModel,
        item: TrailerItem
    ) : this(actionKind = 0, flag = false, contentId = 0,
        contentKey = null, extraText = null, receiver = page, payload = item)

    override suspend fun invoke(scope: ue0) {
        // Any actionKind other than 0 or 1 falls into the stream branch.
        when (actionKind) {
            0 -> {
                val page = receiver as ShortsViewModel
                val item = payload as TrailerItem
                toggleLike(page, item)
            }
            1 -> {
                val current = payload as TvProgram
                val updateReminder = receiver as EpgReminderViewModel
                updateReminder(updateReminder, current)
            }
            else -> {
                val viewModel = receiver as TvPlayerViewModel
                loadStream(viewModel)
            }
        }
    }

    private suspend fun toggleLike(
        page: ShortsViewModel,
        item: TrailerItem
    ) {
        // currentLikes is the view model's own map, written in place below, so its entries remain
        // after this call and feed the next toggle of the same item.
        val currentLikes = page.likeStates

        // Verificar se o usuário está logado ANTES da atualização otimista
        val token = page.authRepository.getToken()
        // With no token the like map is left unchanged, and only the UI state is replaced by a
        // copyWith copy of the current one before returning.
        if (token == null) {
            Log.d("ShortsViewModel", "toggleLike - Usuário não logado, mostrando diálogo de login")
            val uiState = page.uiState
            // mostra o diálogo de login
            uiState.k(
                null,
                ShortsUiState.copyWith(
                    uiState.value as ShortsUiState, null, false, false, null, 0, false, null, null, 0,
                    true, null, false, 15871
                )
            )
            return
        }

        // Atualização otimista: atualiza imediatamente a UI
        val currentItemState = currentLikes[item.id]
        // An item not yet toggled falls back to the liked flag and count carried by the
        // TrailerItem itself.
        val (currentIsLiked, currentLikeCount) = currentItemState ?: Pair(item.isLiked, item.totalLikes)
        // Example: liked with 5 likes becomes unliked with 4, unliked with 0 becomes liked with 1,
        // and a stale liked-with-0 becomes unliked with 0 because of maxOf.
        val newIsLiked = !currentIsLiked
        // Garantir que o like count nunca fique negativo
        val newLikeCount = if (newIsLiked) currentLikeCount + 1 else maxOf(0, currentLikeCount - 1)

        Log.d("ShortsViewModel", "toggleLike - Atualização otimista: liked=$newIsLiked, count=$newLikeCount")

        // Both the map and the UI change before the network call, so the screen reflects the tap
        // at once.
        currentLikes[item.id] = Pair(newIsLiked, newLikeCount)
        ShortsViewModel.updateLikeState(page, item.id, newIsLiked, newLikeCount)

        Log.d("ShortsViewModel", "toggleLike - Enviando para servidor...")
        // currentIsLiked and currentLikeCount still hold the values from before the tap, and the
        // failure branch restores them.
        page.shortsRepository.toggleLike(item.id)
            .onSuccess { response ->
                Log.e("ShortsViewModel", "### toggleLike SUCCESS ###")
                Log.e("ShortsViewModel", "### isLiked: ${response.isLiked}, likeCount: ${response.likeCount} ###")
                // Sincronizar com resposta do servidor, ignorando likeCount negativo
                if (response.likeCount >= 0) {
                    currentLikes[item.id] = Pair(response.isLiked, response.likeCount)
                    ShortsViewModel.updateLikeState(page, item.id, response.isLiked, response.likeCount)
                }
            }
            .onFailure { error ->
                Log.e("ShortsViewModel", "### toggleLike FAILURE ###")
                Log.e("ShortsViewModel", "### Error: ${error.message} ###", error)
                // Reverter para último estado conhecido
                currentLikes[item.id] = Pair(currentIsLiked, currentLikeCount)
                ShortsViewModel.updateLikeState(page, item.id, currentIsLiked, currentLikeCount)
            }
    }

    private suspend fun updateReminder(
        viewModel: EpgReminderViewModel,
        program: TvProgram
    ) {
        // contentKey holds the programId given to the reminder constructor and contentId the
        // channelId. Both identify the reminder to the repository and in the list filter below.
        val contentType = contentKey
        val contentId = contentId
        val data = viewModel.uiState
        val repository = viewModel.reminderRepository

        // flag false creates the reminder using the program's title and start timestamp. flag true
        // removes it by channel and program id.
        if (!flag) {
            repository.setReminder(contentId, extraText, contentType, program.programTitle, program.startTimestamp)
                .onSuccess { msg ->
                    viewModel.refreshReminders()
                    // só a mensagem de sucesso muda
                    do {
                        // Each pass rereads the current state and builds a fresh copy from it,
                        // repeating until data.i returns true, so every attempt starts from the
                        // latest value read.
                        val state = data.value as ReminderUiState
                    } while (!data.i(
                            state,
                            ReminderUiState.copyWith(state, false, null, null, null, null, 0L, false, null, null, msg, 511)
                        )
                    )
                }
                .onFailure { e ->
                    // só o erro muda
                    do {
                        val state = data.value as ReminderUiState
                    } while (!data.i(
                            state,
                            ReminderUiState.copyWith(state, false, null, null, null, null, 0L, false, null, e.message, null, 767)
                        )
                    )
                }
        } else {
            repository.removeReminder(contentId, contentType)
                .onSuccess { msg ->
                    // tira o lembrete removido da lista e mostra a mensagem de sucesso
                    do {
                        val state = data.value as ReminderUiState
                        // Drops every reminder that matches both ids. After a creation the list is
                        // instead reloaded through refreshReminders.
                        val remaining = state.reminders.filterNot {
                            it.channelIdInt == contentId && it.programIdStr == contentType
                        }
                    } while (!data.i(
                            state,
                            ReminderUiState.copyWith(state, false, null, null, null, null, 0L, false, remaining, null, msg, 383)
                        )
                    )
                }
                .onFailure { e ->
                    // só o erro muda
                    do {
                        val state = data.value as ReminderUiState
                    } while (!data.i(
                            state,
                            ReminderUiState.copyWith(state, false, null, null, null, null, 0L, false, null, e.message, null, 767)
                        )
                    )
                }
        }
    }

    private suspend fun loadStream(viewModel: TvPlayerViewModel) {
        val id = contentKey
        val programId = contentId
        // _streamUrl is the view model's errorMessage holder and receives every failure text
        // below. init is its isLoading holder.
        val _streamUrl = viewModel.errorMessage
        val init = viewModel.isLoading

        val contentRepository = viewModel.contentRepository
        val demoRepository = viewModel.demoRepository
        try {
            val isDemo = demoRepository.isDemoMode()
            // The token is read from SharedPreferences under "tv_token". A null token selects the
            // calls that take no token.
            val token = (viewModel.prefs.value as SharedPreferences).getString("tv_token", null)

            Log.d("TvPlayerViewModel", "Loading stream - type: $id, contentId: $programId, isDemo: $isDemo, hasToken: ${token != null}")

            // Demo mode takes priority over the token. For example, type "live" with demo on uses
            // the demo repository even when a token is saved.
            val result = when (id) {
                "live" -> if (isDemo) {
                    demoRepository.getDemoLiveStream(programId)
                } else if (token != null) {
                    contentRepository.getLiveStreamWithToken(programId, token)
                } else {
                    contentRepository.getLiveStream(programId, null)
                }
                "movie" -> if (isDemo) {
                    // Movie info is fetched before the stream, so posterUrl is already set when it
                    // is handed to the follow-up lambda. The poster is used when it is not empty,
                    // otherwise the cover. A failed info call does not stop the stream request.
                    demoRepository.getDemoMovieInfo(programId).onSuccess { info ->
                        viewModel.posterUrl = info.poster.ifEmpty { info.cover }
                    }
                    demoRepository.getDemoMovieStream(programId)
                } else {
                    contentRepository.getMovieInfo(programId).onSuccess { info ->
                        viewModel.posterUrl = info.poster.ifEmpty { info.cover }
                    }
                    if (token != null) {
                        contentRepository.getMovieStreamWithToken(programId, token)
                    } else {
                        contentRepository.getMovieStream(programId, null)
                    }
                }
                "series" -> if (isDemo) {
                    demoRepository.getDemoSeriesStream(programId)
                } else if (token != null) {
                    contentRepository.getSeriesStreamWithToken(programId, token)
                } else {
                    contentRepository.getSeriesStream(programId, null)
                }
                else -> {
                    // Unknown types report an error and return early, and the finally block still
                    // clears the loading flag.
                    _streamUrl.k(null, "Tipo de conteúdo inválido")
                    return
                }
            }

            result
                .onSuccess { url ->
                    viewModel.streamUrl.j(url.url)
                    // Only non-demo movies start MovieStartedSuspendLambda, which receives the id,
                    // the title from extraText and the poster set earlier.
                    if (id == "movie" && !isDemo) {
                        CoroutineBuilders.t(
                            e4.A(viewModel), null, null,
                            MovieStartedSuspendLambda(programId, "movie", extraText, viewModel, viewModel.posterUrl, null, 1),
                            3
                        )
                    }
                }
                .onFailure { error ->
                    _streamUrl.k(null, error.message ?: "Erro ao carregar stream")
                }
        } catch (e: Exception) {
            // An exception thrown by the preference or repository calls ends here with its
            // message, or with a fallback text when the message is null.
            _streamUrl.k(null, e.message ?: "Erro desconhecido")
        } finally {
            // Runs on every path, including the early return and the catch, so isLoading always
            // ends false.
            init.j(false)
        }
    }
}
