/*
 * Fetches series info for seriesId: demo users get the favorites store's demo data directly, and
 * everyone else gets a Result that fails on an unsuccessful response, missing data or any thrown
 * exception.
 */
package unnamed

class SeriesInfoFetchCoroutine(
    val repository: ConfigRepository,
    val seriesId: Int,
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        val repository = this.repository
        if (repository.authRepository.isDemoUser()) {
            return repository.favoritesStore.getDemoSeriesInfo(seriesId)
        }
        return try {
            val response = repository.apiService.getSeriesInfo(seriesId)
            if (response.success && response.data != null) {
                Result.success<Any?>(response.data)
            } else {
                Result.failure<Any?>(Exception(response.error ?: "Erro ao carregar informações"))
            }
        } catch (e: Exception) {
            Result.failure<Any?>(e)
        }
    }
}
