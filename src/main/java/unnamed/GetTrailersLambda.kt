/*
 * Loads one page of trailers through the API service, converts each returned item to a trailer
 * item and adds the watched and liked flags kept in local preferences. The steps run in order:
 * token fetch, API call, conversion, then the merge with stored state. An unsuccessful response
 * and any thrown exception both come back as a failed Result, so callers only need to check the
 * Result. Every stage writes to the log.
 */
package unnamed

import android.util.Log
import flix.gratis.data.models.TrailerSortBy
import flix.gratis.data.models.TrailerType

/**
 * The returned page takes hasMore and its page number from the response data, not from the page
 * and limit arguments.
 */
internal suspend fun ShortsRepository.getTrailers(
    page: Int,
    limit: Int,
    type: TrailerType?,
    query: String?,
    sortBy: TrailerSortBy?
): Result<TrailerPage> {
    Log.e("ShortsRepository", "##########################################")
    Log.e("ShortsRepository", "### getTrailers INICIADO ###")
    Log.e("ShortsRepository", "### page=" + page + ", limit=" + limit + ", type=" + type + " ###")
    Log.e("ShortsRepository", "##########################################")
    return try {
        // A missing token does not stop the request; it is sent as an empty string.
        val token = fetchToken()
        Log.e("ShortsRepository", "### Token: " + (if (token != null) "PRESENTE" else "AUSENTE") + " ###")
        // A null type sends a null type parameter; each enum constant maps to a fixed lowercase
        // string.
        val typeParam = when (type) {
            null -> null
            TrailerType.MOVIE -> "movie"
            TrailerType.SERIES -> "series"
            TrailerType.REELS -> "reels"
        }
        Log.e("ShortsRepository", "### Chamando API trailers.php ###")
        // sortBy is sent as its enum constant name in lowercase, so a constant named NEWEST would
        // go as "newest"; null stays null.
        val response = apiService.getTrailers(token ?: "", page, limit, typeParam, query, sortBy?.name?.lowercase())

        Log.e("ShortsRepository", "### Resposta recebida ###")
        Log.e("ShortsRepository", "### success=" + response.success + " ###")
        val data = response.data
        Log.e("ShortsRepository", "### data!=null: " + (data != null) + " ###")
        Log.e("ShortsRepository", "### error=" + response.error + " ###")
        // Both conditions must hold; a successful response with null data takes the failure
        // branch.
        if (response.success && data != null) {
            val trailers = data.trailers
            Log.e("ShortsRepository", "### Trailers API: " + trailers.size + " ###")
            Log.e("ShortsRepository", "### hasMore: " + data.hasMore + " ###")
            for (item in trailers) {
                Log.d(
                    "ShortsRepository",
                    "API Trailer: " + item.title + ", content_type=" + item.contentType + ", source=" + item.source
                )
            }
            val converted = trailers.map { item ->
                Log.d(
                    "ShortsRepository",
                    "Converting: " + item.title + " - source: " + item.source + ", videoType: " + item.videoType
                )
                Log.d("ShortsRepository", "  contentType: " + item.contentType)
                Log.d("ShortsRepository", "  videoUrl: " + item.videoUrl)
                Log.d("ShortsRepository", "  videoKey: " + item.videoKey)
                item.toTrailerItem()
            }
            // Merge the locally stored watched/liked state into each trailer
            val trailerItems = converted.map { item ->
                val id = item.id
                // The local sets can only add a flag. An item the server marks watched stays
                // watched, and an id found in "watched_trailers" marks it watched even if the
                // server does not. The set is read from prefs again for every item.
                val isWatched = item.isWatched ||
                    (prefs.getStringSet("watched_trailers", mutableSetOf())?.toMutableSet() ?: mutableSetOf())
                        .contains(id)
                val isLiked = item.isLiked ||
                    (prefs.getStringSet("liked_trailers", mutableSetOf())?.toMutableSet() ?: mutableSetOf())
                        .contains(id)
                item.copy(isLiked = isLiked, isWatched = isWatched)
            }
            Log.e("ShortsRepository", "### SUCESSO: " + trailerItems.size + " trailers convertidos ###")
            // These per-type counts are used only in the log line below.
            val movies = trailerItems.count { it.type == TrailerType.MOVIE }
            val series = trailerItems.count { it.type == TrailerType.SERIES }
            val reels = trailerItems.count { it.type == TrailerType.REELS }
            Log.e(
                "ShortsRepository",
                "### DISTRIBUI\u00c7\u00c3O: Filmes=" + movies + ", S\u00e9ries=" + series + ", Reels=" + reels + " ###"
            )
            // Only the first three converted items are logged in detail.
            for (item in trailerItems.take(3)) {
                Log.d(
                    "ShortsRepository",
                    "  - " + item.name + ": type=" + item.type + ", source=" + item.source +
                        ", videoType=" + item.videoType + ", isFromStorage=" + item.isFromStorage
                )
            }
            Result.success(TrailerPage(trailerItems, data.hasMore, data.page))
        } else {
            Log.e("ShortsRepository", "### ERRO NA RESPOSTA DA API ###")
            Log.e("ShortsRepository", "### error: " + response.error + " ###")
            // When the response has no error text, a fixed default message is used.
            Result.failure(Exception(response.error ?: "Erro ao carregar trailers"))
        }
    } catch (e: Exception) {
        // Exceptions from fetchToken, the API call or the conversion all end up here.
        Log.e("ShortsRepository", "### EXCE\u00c7\u00c3O: " + e.javaClass.simpleName + " ###")
        Log.e("ShortsRepository", "### Message: " + e.message + " ###", e)
        Result.failure(e)
    }
}
