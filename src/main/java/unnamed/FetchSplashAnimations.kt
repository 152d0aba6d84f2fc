/*
 * Fetches splash animation URLs from the API service and always returns a successful Result, with
 * an empty list for failed or empty responses.
 */
package unnamed

/**
 * Busca as animações Lottie disponíveis no backend
 */
suspend fun SplashRepository.fetchSplashAnimations(): Result<List<String>> {
    return try {
        android.util.Log.d("SplashRepository", "Buscando animações Lottie...")
        val response = apiService.getSplashAnimations()
        android.util.Log.d("SplashRepository", "Resposta: success=${response.success}, data=${response.data}")
        
        if (response.success && response.data != null) {
            @Suppress("UNCHECKED_CAST")
            val animationsData = (response.data as Map<String, Any>)["animations"]
            android.util.Log.d("SplashRepository", "Animations data: $animationsData")
            
            // Only map entries whose "url" is a String are kept, so [{url: "a"}, {url: 5}, "b"]
            // yields ["a"]; a missing or non-list "animations" value gives an empty list.
            val urls = if (animationsData is List<*>) {
                animationsData.mapNotNull { anim ->
                    if (anim is Map<*, *>) anim["url"] as? String else null
                }
            } else {
                emptyList()
            }
            
            android.util.Log.d("SplashRepository", "URLs encontradas: $urls")
            Result.success(urls)
        } else {
            android.util.Log.d("SplashRepository", "Sem animações")
            Result.success(emptyList())
        }
    } catch (e: Exception) {
        // Any exception, including a ClassCastException when data is not a Map, is logged and
        // becomes an empty success, so callers never receive a failure.
        android.util.Log.e("SplashRepository", "Erro ao buscar animações: ${e.message}", e)
        // Retorna lista vazia em caso de erro
        Result.success(emptyList())
    }
}
