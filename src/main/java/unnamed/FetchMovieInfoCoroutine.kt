/*
 * Loads a movie's info as a Result. Demo users read it from the local data source, and others call
 * the API. A response with the success flag set and non-null data yields success; anything else,
 * including a thrown exception, yields failure.
 */
package unnamed

import flix.gratis.data.models.MovieInfo

class FetchMovieInfoCoroutine(
    val repository: ContentRepository,
    val movieId: Int,
) {

    suspend operator fun invoke(scope: ue0): Result<MovieInfo> {
        // Demo users get the movie info from the local data source
        if (repository.authRepository.isDemoUser()) {
            return repository.contentDataSource.getMovieInfo(movieId)
        }
        return try {
            val response = repository.apiService.getMovieInfo(movieId)
            if (response.success && response.data != null) {
                Result.success(response.data)
            } else {
                // A failed response with a null error falls back to the fixed message.
                Result.failure(Exception(response.error ?: "Erro ao carregar informa\u00e7\u00f5es"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
