/*
 * Rebuilds the recent-items TV channel from movies and series. It refuses to run while another
 * update is in progress or within five minutes of the last saved update. Each list is
 * deduplicated, sorted and capped at 10, then the two are interleaved into at most 20 items. The
 * old channel is deleted, a new one is created, and a program is added per item. The timestamp is
 * saved only when the whole sequence finishes without returning early or throwing, so any failed
 * run can be retried at the next call.
 */
package unnamed

import android.util.Log

import flix.gratis.data.models.Movie
import flix.gratis.data.models.Series

suspend fun updateRecentChannel(manager: TvChannelManager, movies: List<Movie>, series: List<Series>) {
    // isUpdating is true only while another call is inside the try block below; the finally block
    // clears it, including on early returns.
    if (manager.isUpdating) {
        Log.d("TvChannelManager", "Atualização já em andamento, ignorando chamada duplicada")
        return
    }
    // A missing key yields 0, so the first run always passes the interval check. Example: with
    // lastUpdate 1,000,000 and now 1,120,000, the difference is 120,000, under 300,000, so the
    // call logs "120s" and returns.
    val lastUpdate = manager.prefs.getLong("last_update_time", 0L)
    val currentTime = System.currentTimeMillis()
    if (currentTime - lastUpdate < 300000L) {  // Intervalo mínimo de 5 minutos
        Log.d("TvChannelManager", "Atualização muito recente (${(currentTime - lastUpdate) / 1000L}s atrás), ignorando")
        return
    }
    
    // The flag is set only after both guards, so the early returns above never leave it stuck at
    // true.
    manager.isUpdating = true
    try {
        Log.d("TvChannelManager", "Iniciando atualização do canal de recentes...")
        Log.d("TvChannelManager", "Filmes recebidos: ${movies.size}, Séries recebidas: ${series.size}")
        
        // Remover duplicados por ID, ordenar e limitar antes de processar
        val moviesFiltrados = movies.distinctBy { it.id }.sortedWith(ItemComparator(1)).take(10)
        // distinctBy keeps the first item seen for each id, and sorting happens before take(10)
        // picks which ten survive.
        val seriesFiltrados = series.distinctBy { it.id }.sortedWith(ItemComparator(2)).take(10)
        
        Log.d("TvChannelManager", "Filmes únicos após filtro: ${moviesFiltrados.size}")
        Log.d("TvChannelManager", "Séries únicas após filtro: ${seriesFiltrados.size}")
        
        // Criar lista alternada
        val itensRecentes = mutableListOf<Any>()
        // The keys are prefixed with the item type, so a movie and a series that share an id are
        // still both added.
        val idsAdicionados = mutableSetOf<String>() // Para controle interno
        
        // Alternar entre filmes e séries, sem adicionar duplicados
        val maxItens = maxOf(moviesFiltrados.size, seriesFiltrados.size)
        // Example: with 3 movies and 5 series the order is M0, S0, M1, S1, M2, S2, S3, S4.
        for (i in 0 until maxItens) {
            if (i < moviesFiltrados.size) {
                val movie = moviesFiltrados[i]
                val movieKey = "movie_${movie.id}"
                if (!idsAdicionados.contains(movieKey)) {
                    itensRecentes.add(movie)
                    idsAdicionados.add(movieKey)
                }
            }
            if (i < seriesFiltrados.size) {
                val series = seriesFiltrados[i]
                val seriesKey = "series_${series.id}"
                if (!idsAdicionados.contains(seriesKey)) {
                    itensRecentes.add(series)
                    idsAdicionados.add(seriesKey)
                }
            }
        }
        
        val conteudoFinal = itensRecentes.take(20) // Máximo 20 itens no canal
        
        Log.d("TvChannelManager", "Conteúdo final para adicionar: ${conteudoFinal.size} itens")
        
        // Returning here happens before the delete, so the existing channel is kept and no
        // timestamp is saved.
        if (conteudoFinal.isEmpty()) {
            Log.d("TvChannelManager", "Nenhum conteúdo recente para adicionar")
            return
        }
        
        // Remover canal existente primeiro
        TvChannelManager.deleteRecentChannel(manager)
        
        Thread.sleep(500L)
        
        // Criar novo canal
        Log.d("TvChannelManager", "Criando novo canal...")
        val channelId = TvChannelManager.createRecentChannel(manager)
        // -1L marks a failed creation. By this point the old channel is already deleted, and the
        // timestamp is not saved, so the next call tries again.
        if (channelId == -1L) {
            Log.e("TvChannelManager", "Falha ao criar canal de recentes")
            return
        }
        
        Log.d("TvChannelManager", "Novo canal criado com ID: $channelId")
        
        Thread.sleep(200L)
        
        // Adicionar itens ao canal
        var sucessos = 0
        val idsAdicionadosVerificacao = mutableSetOf<String>() // Verificação adicional
        
        // index is the item's position in conteudoFinal. Note that addMovieProgram and
        // addSeriesProgram take their arguments in different orders.
        conteudoFinal.forEachIndexed { index, item ->
            val idParaVerificacao = when (item) {
                is Movie -> "movie_${item.id}"
                is Series -> "series_${item.id}"
                else -> null
            }
            
            // Verificar se o ID já foi adicionado nesta execução
            if (idParaVerificacao != null && !idsAdicionadosVerificacao.contains(idParaVerificacao)) {
                val success = when (item) {
                    is Movie -> {
                        Log.d("TvChannelManager", "Adicionando filme: ${item.name} (ID: ${item.id})")
                        TvChannelManager.addMovieProgram(manager, channelId, item, index)
                    }
                    is Series -> {
                        Log.d("TvChannelManager", "Adicionando série: ${item.name} (ID: ${item.id})")
                        TvChannelManager.addSeriesProgram(index, channelId, manager, item)
                    }
                    else -> false
                }
                // An id is recorded only after a successful add, so sucessos counts real
                // insertions and a failed item does not block a later entry with the same key.
                if (success) {
                    sucessos++
                    idsAdicionadosVerificacao.add(idParaVerificacao)
                }
            } else {
                // Items that are neither Movie nor Series have a null id and end up here too,
                // logged as "null".
                Log.d("TvChannelManager", "Ignorando item duplicado: $idParaVerificacao")
            }
        }
        
        Log.d("TvChannelManager", "Canal de recentes atualizado: $sucessos/${conteudoFinal.size} itens adicionados com sucesso")
        Log.d("TvChannelManager", "Total de programas no canal após atualização: ${TvChannelManager.countPrograms(manager, channelId)}")
        
        // Salvar timestamp da atualização
        manager.prefs.edit()
            .putLong("last_update_time", currentTime)
            .apply()
        
    } catch (e: Exception) {
        // The timestamp save is the last step of the try, so any exception thrown earlier leaves
        // the previous timestamp in place.
        Log.e("TvChannelManager", "Erro ao atualizar canal de recentes: ${e.message}", e)
    } finally {
        manager.isUpdating = false
    }
}
