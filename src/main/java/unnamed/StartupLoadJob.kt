/*
 * Runs the startup sequence: it posts stepped progress and status text, fetches the remote config,
 * and then either stops at a maintenance or update state or loads channels, movies and series and
 * publishes them. The config is stored in configHolder before any of these checks runs. The three
 * content loads run at the same time in the given scope but are awaited in a fixed order, so
 * progress moves on only as each one finishes in that order. A failed config fetch, or any thrown
 * exception other than cancellation, ends with a mapped error message.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

internal suspend fun StartupViewModel.startupLoad(scope: CoroutineScope) {
    try {
        errorMessage.setValue(null)
        progress.setValue(0.1f)
        statusMessage.updateState(null, "Iniciando...")
        delay(400)

        progress.setValue(0.15f)
        statusMessage.updateState(null, "Verificando conexão...")
        delay(300)

        val configResult = configRepository.fetchConfig()
        if (configResult.isSuccess) {
            val config = configResult.getOrThrow()

            configHolder.setValue(config)
            progress.setValue(0.25f)
            statusMessage.updateState(null, "Verificando configurações...")
            delay(300)

            // Maintenance returns before loaded is set, so loaded keeps its earlier value.
            if (config.app.maintenanceMode) {
                state.updateState(null, StartupState.Maintenance(
                    message = config.app.maintenanceMessage
                ))
                return
            }

            // versionCode desta build
            val currentVersion = 18

            run {
                val minVersion = config.app.minVersionCode
                // The in-app update check runs first: with minVersionCode 20 and both flags on,
                // build 18 gets InAppUpdate. With minVersionCode 18, neither check fires, since 18
                // < 18 is false.
                if (config.app.inappUpdateEnabled && currentVersion < minVersion) {
                    state.updateState(null, StartupState.InAppUpdate(
                        type = config.app.inappUpdateType,
                        minVersionCode = minVersion
                    ))
                    return
                }
                if (config.app.forceUpdate && currentVersion < minVersion) {
                    state.updateState(null, StartupState.UpdateRequired(
                        message = config.app.updateMessage,
                        url = config.app.playStoreUrl
                    ))
                    return
                }
            }

            progress.setValue(0.35f)
            statusMessage.updateState(null, "Carregando canais de TV...")
            val channelsDeferred = scope.async { loadChannels() }
            val moviesDeferred = scope.async { loadMovies() }
            val seriesDeferred = scope.async { loadSeries() }

            // A load that fails gives an empty list through getOrDefault, so startup goes on with
            // only part of the content.
            val channels = channelsDeferred.await().getOrDefault(emptyList())
            progress.setValue(0.5f)
            statusMessage.updateState(null, "Carregando filmes...")
            val movies = moviesDeferred.await().getOrDefault(emptyList())
            progress.setValue(0.7f)
            statusMessage.updateState(null, "Carregando séries...")
            val series = seriesDeferred.await().getOrDefault(emptyList())

            progress.setValue(0.85f)
            statusMessage.updateState(null, "Preparando conteúdo...")
            contentStates.channels.updateState(null, channels)
            contentStates.movies.updateState(null, movies)
            contentStates.series.updateState(null, series)
            // isLoaded is set only after all three lists have been written.
            contentStates.isLoaded.updateState(null, true)
            delay(300)

            progress.setValue(1.0f)
            statusMessage.updateState(null, "Pronto!")
            delay(400)

            state.updateState(null, StartupState.Idle)
        }

        // This is non-null only when the config fetch failed, and loaded is still set to true
        // below.
        configResult.exceptionOrNull()?.let { error ->
            errorMessage.updateState(null, startupErrorMessage(error))
            progress.setValue(0.0f)
        }
        loaded.setValue(true)
    } catch (e: Exception) {
        // It is rethrown so that coroutine cancellation is not reported as a startup error.
        if (e is CancellationException) throw e
        e.printStackTrace()
        state.updateState(null, StartupState.Idle)
        // Shown with its retry, as a failed config fetch is.
        errorMessage.updateState(null, startupErrorMessage(e))
    }
}

private fun startupErrorMessage(e: Throwable): String {
    val msg = e.message
    return when {
        msg?.contains("Unable to resolve host") == true ||
        msg?.contains("No address associated") == true ||
        msg?.contains("Network is unreachable") == true ||
        msg?.contains("Failed to connect") == true ->
            "Sem conexão com a internet.\nVerifique sua rede e tente novamente."
        // This is checked after the connectivity phrases and is case-sensitive. "Failed to
        // connect: timeout" gets the no-connection text, and "Timeout" falls through to the
        // generic one.
        msg?.contains("timeout") == true ->
            "Tempo de conexão esgotado.\nVerifique sua rede e tente novamente."
        else ->
            "Erro ao conectar ao servidor.\nTente novamente mais tarde."
    }
}
