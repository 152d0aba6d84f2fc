/*
 * Drives a TV splash screen through a staged load, writing progress, message and state fields on
 * the view model as it goes. It clears any earlier error, then fetches app config, which can end
 * the load early in a maintenance or update-required state. Next it starts channel, movie and
 * series loads together and waits for them one at a time. Only after all three does it publish the
 * content and set SplashReady. Any thrown exception ends in SplashError instead.
 */
package unnamed

import android.util.Log
import flix.gratis.data.models.AppConfig
import flix.gratis.data.models.TvConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class TvSplashLoadCoroutine(private val viewModel: TvSplashViewModel) {
    suspend fun load(scope: CoroutineScope) {
        try {
            viewModel.errorMessage.value = null
            viewModel.splashState.value = SplashLoading
            val isDemo = viewModel.userPreferences.isDemoMode()
            Log.d("TvSplashViewModel", "Loading content - isDemo: $isDemo")
            // Progress runs from 0 to 1 and only ever rises in this method, from 0.05 here up to
            // 1.0 just before SplashReady.
            viewModel.progress.value = 0.05f
            viewModel.loadingMessage.value = "Iniciando Cinemix..."
            delay(500L)

            viewModel.progress.value = 0.1f
            viewModel.loadingMessage.value = "Verificando conexão..."
            delay(400L)

            viewModel.progress.value = 0.15f
            viewModel.loadingMessage.value = "Carregando configurações..."
            val configResult = viewModel.configRepository.getConfig()
            // A failed config result is passed over without a word, and the load goes on as if no
            // config check applied.
            configResult.onSuccess { config: AppConfig ->
                if (config.app.maintenanceMode) {
                    viewModel.splashState.value = SplashMaintenance(config.app.maintenanceMessage)
                    // onSuccess is inline, so this return leaves load entirely and the splash
                    // stays in the maintenance state.
                    return
                }
                val tv: TvConfig? = config.tv
                if (tv != null && tv.forceUpdate) {
                    val minVersionCode = tv.minVersionCode
                    Log.d("TvSplashViewModel", "TV Update check - currentVersionCode: 18, minVersionCode: $minVersionCode")
                    // 18 is the version code of this build
                    if (18 < minVersionCode) {
                        viewModel.splashState.value = SplashUpdateRequired(tv.updateMessage, tv.playStoreUrl)
                        return
                    }
                }
            }
            delay(300L)

            viewModel.progress.value = 0.25f
            viewModel.loadingMessage.value = "Carregando canais de TV..."
            // Channels, movies and series are fetched in parallel
            val channelsDeferred = scope.async { viewModel.loadChannels(isDemo) }
            val moviesDeferred = scope.async { viewModel.loadMovies(isDemo) }
            val seriesDeferred = scope.async { viewModel.loadSeries(isDemo) }

            // A load that returns a failed Result gives an empty list and a count of 0, not an
            // error state.
            val channels = channelsDeferred.await().getOrDefault(emptyList())
            viewModel.channelCount.value = channels.size
            viewModel.progress.value = 0.45f
            viewModel.loadingMessage.value = "Carregando canais..."
            delay(400L)

            viewModel.progress.value = 0.55f
            viewModel.loadingMessage.value = "Carregando filmes..."
            val movies = moviesDeferred.await().getOrDefault(emptyList())
            viewModel.movieCount.value = movies.size
            viewModel.progress.value = 0.7f
            viewModel.loadingMessage.value = "Carregando filmes..."
            delay(400L)

            viewModel.progress.value = 0.8f
            viewModel.loadingMessage.value = "Carregando séries..."
            val series = seriesDeferred.await().getOrDefault(emptyList())
            viewModel.seriesCount.value = series.size
            viewModel.progress.value = 0.9f
            viewModel.loadingMessage.value = "Carregando séries..."
            delay(400L)

            viewModel.progress.value = 0.95f
            viewModel.loadingMessage.value = "Preparando conteúdo..."
            // The lists are published only after all three loads are in, and isLoaded is set last,
            // after every list.
            viewModel.contentStates.channels.value = channels
            viewModel.contentStates.movies.value = movies
            viewModel.contentStates.series.value = series
            viewModel.contentStates.isLoaded.value = true
            delay(300L)

            viewModel.progress.value = 1.0f
            viewModel.loadingMessage.value = "Pronto! Bem-vindo ao Cinemix"
            delay(600L)

            viewModel.splashState.value = SplashReady
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.errorMessage.value = "Erro ao carregar: " + e.message
            viewModel.splashState.value = SplashError(e.message ?: "Erro desconhecido")
        }
    }
}
