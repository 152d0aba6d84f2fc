/*
 * Runs one of several suspend jobs on a receiver object, chosen by the integer kind passed at
 * construction, so a single callable type can serve download polling, snackbar messages and
 * view-model loading. invoke and run both lead to the same dispatch, which casts receiver to the
 * type its branch needs. Most branches read or write the receiver's state holders (cell, state,
 * isLoading, error, mobilePlayStoreUrl) and leave results there rather than returning them. The
 * download branch loops forever, while the detail branches only reset flags and start a separate
 * coroutine that calls load with argument.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState
import android.app.DownloadManager
import flix.gratis.data.models.SupportCategoriesData
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay

class MultiTaskSuspendLambda(
    private val receiver: Any?,
    private val argument: Int,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Leaves argument at 0, so kinds 15 and 16 built this way call load(0).
     */
    constructor(receiver: Any?, kind: Int) : this(receiver, 0, kind)

    /** The merged lambda's own form: the receiver, its continuation (unused) and the kind. */
    constructor(receiver: Any?, completion: Continuation<*>?, kind: Int) : this(receiver, 0, kind)

    /**
     * The scope parameter is ignored; each branch gets what it needs from receiver or from its own
     * launcher.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = run()

    /**
     * Dispatches on kind, so receiver must be the type its branch casts to or a ClassCastException
     * is thrown; a kind without a body here throws IllegalArgumentException.
     */
    suspend fun run(): Any? {
        // Kinds 1, 3, 7, 11, 14, 15 and 16 are the only accepted values; any other kind, such as
        // 2, reaches the else branch.
        return when (kind) {
            1 -> runDownloadPolling(receiver as DownloadTracker)
            3 -> runHistoryClear(receiver as SnackbarHostState)
            7 -> loadFollowingSeries(receiver as MySeriesViewModel)
            11 -> loadSupportCategories(receiver as RatingViewModel)
            14 -> loadPlayStoreUrl(receiver as TvPairingViewModel)
            15 -> runMovieDetailReset(receiver as MovieDetailViewModel)
            16 -> runSeriesDetailReset(receiver as SeriesDetailViewModel)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    // Every 2 seconds, syncs pending and running downloads with the DownloadManager.
    private suspend fun runDownloadPolling(state: DownloadTracker): Nothing {
        while (true) {
            delay(2000L)

            // Paused tasks are polled too, so a download the DownloadManager resumes moves back to
            // DOWNLOADING on the next tick.
            val active = state.cell.value.filter {
                it.status == DownloadStatus.DOWNLOADING || it.status == DownloadStatus.PENDING || it.status == DownloadStatus.PAUSED
            }

            // With no downloading, pending or paused tasks, a tick makes no DownloadManager queries and
            // changes no state.
            if (active.isNotEmpty()) {
                // Changes are gathered first and written to cell once per tick, after every query
                // has run.
                val removed = mutableListOf<Long>()
                val updated = mutableListOf<Triple<Long, DownloadStatus, Pair<Long, Long>>>()

                active.forEach { task ->
                    val query = DownloadManager.Query().setFilterById(task.id)
                    // Each task gets its own query filtered by its download id, so a task maps to
                    // at most one row.
                    val cursor = state.manager.query(query)

                    // No row for the id means the DownloadManager no longer has that download, and
                    // the task is dropped from the list.
                    if (cursor.moveToFirst()) {
                        val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val reasonIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON)
                        val totalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        val bytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)

                        val status = cursor.getInt(statusIndex)
                        // getColumnIndex returns -1 for a missing column, so reason and both byte
                        // counts fall back to 0 in that case.
                        val reason = if (reasonIndex >= 0) cursor.getInt(reasonIndex) else 0
                        val totalBytes = if (totalBytesIndex >= 0) cursor.getLong(totalBytesIndex) else 0L
                        val bytesDownloaded = if (bytesDownloadedIndex >= 0) cursor.getLong(bytesDownloadedIndex) else 0L

                        android.util.Log.d("DownloadManager", "Download ${task.id}: status=$status, reason=$reason, total=$totalBytes, downloaded=$bytesDownloaded")

                        // STATUS_PENDING, and any status not listed here, adds no update, so the
                        // task keeps its current status and byte counts.
                        when (status) {
                            DownloadManager.STATUS_RUNNING -> {
                                updated.add(Triple(task.id, DownloadStatus.DOWNLOADING, Pair(totalBytes, bytesDownloaded)))
                            }
                            DownloadManager.STATUS_PAUSED -> {
                                android.util.Log.d("DownloadManager", "Download ${task.id} PAUSADO. Reason: $reason")
                                updated.add(Triple(task.id, DownloadStatus.PAUSED, Pair(totalBytes, bytesDownloaded)))
                            }
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                android.util.Log.d("DownloadManager", "Download ${task.id} CONCLUÍDO")
                                updated.add(Triple(task.id, DownloadStatus.COMPLETED, Pair(totalBytes, bytesDownloaded)))
                            }
                            DownloadManager.STATUS_FAILED -> {
                                android.util.Log.e("DownloadManager", "Download ${task.id} FALHOU. Reason: $reason")
                                updated.add(Triple(task.id, DownloadStatus.FAILED, Pair(totalBytes, bytesDownloaded)))
                            }
                            DownloadManager.STATUS_PENDING -> {
                                android.util.Log.d("DownloadManager", "Download ${task.id} PENDENTE")
                            }
                        }
                    } else {
                        android.util.Log.d("DownloadManager", "Download ${task.id} foi cancelado/não existe")
                        removed.add(task.id)
                    }

                    // Closed after every task, whether or not a row was found.
                    cursor.close()
                }

                if (removed.isNotEmpty()) {
                    // Filters the current full list, not the active subset, so completed or failed
                    // tasks with other ids are kept.
                    state.cell.value = state.cell.value.filter { it.id !in removed }
                    // Also drops the removed ids from known, so the two stay in step.
                    removed.forEach { state.known.remove(it) }
                    // refresh can run twice in one tick, once after removals and once after
                    // updates.
                    state.refresh()
                }

                if (updated.isNotEmpty()) {
                    // Example: task 5 was DOWNLOADING and the row says STATUS_SUCCESSFUL with 1000
                    // of 1000 bytes; it becomes COMPLETED with totalBytes 1000 and downloadedBytes
                    // 1000. Tasks with no matching update are returned unchanged.
                    state.cell.value = state.cell.value.map { task ->
                        updated.firstOrNull { it.first == task.id }?.let { (_, status, progress) ->
                            task.copy(
                                status = status,
                                totalBytes = progress.first,
                                downloadedBytes = progress.second
                            )
                        } ?: task
                    }
                    state.refresh()
                }
            }
        }
    }

    private suspend fun runHistoryClear(host: SnackbarHostState): Unit {
        // The message text is fixed, and this branch touches no other state.
        host.showMessage("Histórico de continuar assistindo limpo")
    }

    private suspend fun loadFollowingSeries(ll: MySeriesViewModel): Unit {
        val state = ll.state
        while (true) {
            val value = state.value
            // Re-reads and retries until compareAndSet succeeds, so a change written by another
            // caller between the read and the write is not overwritten with stale data.
            if (state.compareAndSet(value, value.copy(isLoading = true, error = null))) break
        }
        try {
            // The arguments 1 and 100 are fixed, so at most the series this single request returns
            // are shown.
            val result = ll.repository.getFollowingSeries(1, 100)
            if (result.isSuccess) {
                val response = result.getOrThrow()
                android.util.Log.d("MySeriesViewModel", "Loaded ${response.series.size} following series")
                while (true) {
                    val value = state.value
                    // Replaces the whole state, so the series list, the cleared loading flag and
                    // the null error are set together.
                    if (state.compareAndSet(
                            value,
                            FollowingSeriesState(false, response.series, null),
                        )
                    ) break
                }
            }
            // A Result is either success or failure, so only one of the two updates runs for a
            // given call.
            val error = result.exceptionOrNull()
            if (error != null) {
                android.util.Log.e("MySeriesViewModel", "Error loading following series: ${error.message}")
                while (true) {
                    val value = state.value
                    if (state.compareAndSet(
                            value,
                            value.copy(isLoading = false, error = error.message ?: "Erro ao carregar séries"),
                        )
                    ) break
                }
            }
        } catch (e: Exception) {
            // Covers exceptions thrown by the repository call itself, which never reach the Result
            // checks above.
            LogUtils.logMessage("Exception loading following series: ", e.message, "MySeriesViewModel")
            while (true) {
                val value = state.value
                if (state.compareAndSet(
                        value,
                        value.copy(isLoading = false, error = e.message ?: "Erro ao carregar séries"),
                    )
                ) break
            }
        }
    }

    private suspend fun loadSupportCategories(vm: RatingViewModel): Unit {
        val state = vm.state
        // Plain assignments are used here, unlike the compareAndSet loops in loadFollowingSeries.
        state.value = state.value.copy(isLoading = true, error = null)

        try {
            val response = vm.api.getSupportCategories()
            // Categories are applied only when success is true and data is non-null; otherwise the
            // server's error, or the default text, is shown.
            if (response.success && response.data != null) {
                val data = response.data as SupportCategoriesData
                state.value = state.value.copy(
                    isLoading = false,
                    categories = data.categories,
                    warningMessage = data.warningMessage
                )
            } else {
                state.value = state.value.copy(
                    isLoading = false,
                    error = response.error ?: "Erro ao carregar categorias"
                )
            }
        } catch (e: Exception) {
            // Thrown exceptions are reported with their own message prefix, separate from errors
            // the server returns.
            state.value = state.value.copy(
                isLoading = false,
                error = "Erro de conexão: ${e.message}"
            )
        }
    }

    private suspend fun loadPlayStoreUrl(up: TvPairingViewModel): Unit {
        try {
            val response = up.api.getConfig()
            val config = response.data
            val mobileUrl = config?.app?.playStoreUrl
            // A null or blank URL, or a missing config or app section, leaves the previous value
            // of mobilePlayStoreUrl in place.
            if (!mobileUrl.isNullOrBlank()) {
                up.mobilePlayStoreUrl.value = mobileUrl
                android.util.Log.d("TvPairingVM", "Mobile Play Store URL from backend: $mobileUrl")
            }
        } catch (e: Exception) {
            // A failure is only logged; no state is changed and nothing is rethrown.
            android.util.Log.w("TvPairingVM", "Failed to fetch mobile Play Store URL: ${e.message}")
        }
    }

    private suspend fun runMovieDetailReset(ap: MovieDetailViewModel): Unit {
        // Flags are set before the launch, so observers see loading with no error even before load
        // starts.
        ap.isLoading.value = true
        ap.error.value = null
        // Launches load in a separate coroutine and returns at once, so run does not wait for the
        // load to finish.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(ap)) { ap.load(argument) }
    }

    private suspend fun runSeriesDetailReset(rr: SeriesDetailViewModel): Unit {
        rr.isLoading.value = true
        rr.error.value = null
        // Same order as the movie branch: set the flags first, then start load with argument in
        // the receiver's scope.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(rr)) { rr.load(argument) }
    }
}
