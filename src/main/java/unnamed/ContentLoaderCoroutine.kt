/*
 * Runs one of nine loading or state-update coroutines, chosen by kind, and casts source to the
 * type that branch expects. contentId is the id to load, except in kind 3, where it is the target
 * index, and kind 6, where it is the countdown start. Only kind 0 returns data, a list. The other
 * branches write their results into the source's state holders and return Unit. Most loading
 * branches catch exceptions, then log them or store the message as error state.
 */
package unnamed

import android.util.Log
import androidx.lifecycle.viewModelScope
import flix.gratis.data.models.SeriesInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Coroutine bodies that load content and drive UI state; [kind] selects which one [run] executes.
 */
class ContentLoaderCoroutine(private val kind: Int, private val contentId: Int, private val source: Any) {
    /**
     * Error text used by kinds 5 and the default branch when a caught exception has no message.
     */
    private val fallbackMessage = "Erro desconhecido"

    /**
     * Any kind outside 0–7 goes to the series-detail branch, so source must match the type cast
     * there.
     */
    suspend fun run(): Any? = when (kind) {
        // Gives the EPG data on success, and an empty list when success is false, when data is
        // null, or when any exception is thrown.
        0 -> try {
            (source as ContentRepository).apiService.getChannelEpg(contentId).let { if (it.success) (it.data ?: emptyList()) else emptyList<Any?>() }
        } catch (e: Exception) {
            Log.e("ContentRepository", "Erro ao buscar EPG: ${e.message}")
            emptyList<Any?>()
        }
        1 -> {
            val task = source as EpisodesLoadTask
            task.loader.load(contentId)
            Unit
        }
        2 -> {
            val task = source as VodLoadTask
            // getOrNull turns a failed lookup into null, so a failure leaves resolvedUrl
            // unchanged.
            val d = task.repository.getStreamUrl(contentId, "vod").getOrNull()
            if (d != null) {
                task.state.update { it.copy(resolvedUrl = d) }
            }
            Unit
        }
        3 -> {
            val s = source as CarouselController
            // Suspends until the gate opens, so the scroll position is only rewritten once the
            // carousel is ready. The target is clamped, then index and range are updated together.
            // The offset and lastKey are reset so no old scroll state remains. A remeasure is
            // requested last, and only if one is set.
            s.readyGate.await()
            val next = s.clampIndex(contentId)
            val position = s.scrollPosition
            position.indexState.set(next)
            position.rangeTracker.update(next)
            position.offsetState.set(0.0f)
            position.lastKey = null
            s.remeasurement.value?.remeasure()
            Unit
        }
        4 -> {
            val vm = source as SeriesDetailViewModel2
            try {
                vm.episodeRepository.getFollowStatus(contentId).onSuccess { status ->
                    Log.d("SeriesDetailViewModel", "Follow status loaded: following=${status.following}, count=${status.followCount}, isVip=${status.isVip}")
                    vm.followState.update { it.copy(isFollowing = status.following, followCount = status.followCount, isVip = status.isVip, notificationsEnabled = status.notificationsEnabled) }
                    // Only a followed VIP series continues, and only if seriesInfo is already
                    // stored in followState. The follow-up runs in its own viewModelScope
                    // coroutine, so this branch does not wait for it.
                    if (!(status.following && status.isVip)) return@onSuccess
                    val info = vm.followState.value.seriesInfo ?: return@onSuccess
                    vm.viewModelScope.launch { vm.onFollowedSeriesLoaded(info, contentId) }
                }.onFailure { e ->
                    Log.e("SeriesDetailViewModel", "Error loading follow status: ${e.message}")
                }
            } catch (e: Exception) {
                Log.e("SeriesDetailViewModel", "Exception loading follow status: ${e.message}")
            }
            Unit
        }
        5 -> {
            val vm = source as MovieDetailViewModel
            try {
                val isDemo = vm.dataSource.isDemo()
                Log.d("TvMovieDetailVM", "Loading movie details - movieId: $contentId, isDemo: $isDemo")
                // Demo mode reads from dataSource instead of the repository. Both calls return a
                // Result handled the same way.
                val result = if (isDemo) vm.dataSource.getDemoMovie(contentId) else vm.repository.getMovieInfo(contentId)
                result.onSuccess { atual -> vm.movieState.value = atual }.onFailure { e -> vm.errorState.value = e.message ?: "Erro ao carregar filme" }
            } catch (e: Exception) {
                vm.errorState.value = e.message ?: fallbackMessage
            } finally {
                // Runs on success, on failure and on exception, so loading is always cleared.
                vm.loadingState.value = false
            }
            Unit
        }
        6 -> {
            val s = source as CounterState
            // Counts down once per second. Starting at 3, the state goes 3, 2, 1, 0 over about
            // three seconds. A start of zero or below ends at once.
            s.set(contentId)
            while (s.get() > 0) {
                delay(1_000L)
                s.set(s.get() - 1)
            }
        }
        7 -> {
            val vm = source as PlayerProgressViewModel
            try {
                val isDemo = vm.settingsStore.isDemo()
                Log.d("TvPlayerViewModel", "Loading series episodes - seriesId: $contentId, isDemo: $isDemo")
                val result = if (isDemo) vm.settingsStore.getDemoSeries(contentId) else vm.repository.getSeriesInfo(contentId)
                result.onSuccess { atual ->
                    vm.seriesInfoState.value = atual
                    vm.progressMapState.value = atual.episodes
                    Log.d("TvPlayerViewModel", "Loaded ${atual.episodes.values.flatten().size} episodes")
                }.onFailure { e -> Log.e("TvPlayerViewModel", "Error loading episodes: ${e.message}") }
            } catch (e: Exception) {
                Log.e("TvPlayerViewModel", "Error: ${e.message}")
            } finally {
                vm.loadingState.value = false
            }
            Unit
        }
        else -> {
            val vm = source as SeriesDetailViewModel
            try {
                val isDemo = vm.dataSource.isDemo()
                Log.d("TvSeriesDetailVM", "Loading series details - seriesId: $contentId, isDemo: $isDemo")
                val result = if (isDemo) vm.dataSource.getDemoSeries(contentId) else vm.repository.getSeriesInfo(contentId)
                result.onSuccess { info: SeriesInfo ->
                    vm.seriesInfoState.value = info
                    vm.progressMapState.value = info.episodes
                    // Only numeric episode keys count as seasons. For example, keys "1", "2" and
                    // "x" give [1, 2].
                    val chavesValidas = info.episodes.keys.mapNotNull { it.toIntOrNull() }
                    val setOfOrNull = chavesValidas.toSet()
                    // With declared seasons, this keeps those that have episodes, in declared
                    // order. Otherwise it uses the sorted numeric keys.
                    val seasonNumbers = if (info.seasons.isNotEmpty()) info.seasons.filter { seg -> setOfOrNull.contains(seg.seasonNumber) }.map { seg -> seg.seasonNumber } else chavesValidas.sorted()
                    vm.seasonsState.value = seasonNumbers
                    if (seasonNumbers.isNotEmpty()) vm.selectSeason(seasonNumbers.first())
                    else {
                        // Reached when no season matched. For example, seasons [3] with the
                        // episode key "1" gives an empty list, and this falls back to selecting 1.
                        // A non-numeric first key selects nothing.
                        val primeiraChave = info.episodes.keys.firstOrNull()
                        val iniciantePrimeiraChave = primeiraChave
                        if (iniciantePrimeiraChave != null) {
                            val iniciantePadraoValor = iniciantePrimeiraChave.toIntOrNull()
                            if (iniciantePadraoValor != null) vm.selectSeason(iniciantePadraoValor)
                        }
                    }
                }.onFailure { e -> vm.errorState.value = e.message ?: "Erro ao carregar série" }
            } catch (e: Exception) {
                vm.errorState.value = e.message ?: fallbackMessage
            } finally {
                vm.loadingState.value = false
            }
            Unit
        }
    }
}
