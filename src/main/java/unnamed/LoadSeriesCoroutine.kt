package unnamed

import flix.gratis.data.models.Series
import kotlin.Result

class LoadSeriesCoroutine(
    private val repository: PlaybackRepository
) {
    /**
     * Demo users get local data. Otherwise, exceptions, an unsuccessful response or null data all
     * become Result.failure. A cancellation goes on to the caller.
     */
    suspend operator fun invoke(): Result<List<Series>> {
        return if (repository.userRepository.isDemoUser()) {
            repository.demoRepository.getSeries()
        } else {
            try {
                val response = repository.apiService.getSeries()
                if (response.success && response.data != null) {
                    Result.success(response.data)
                } else {
                    Result.failure(Exception(response.error ?: "Erro ao carregar séries"))
                }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                Result.failure(e)
            }
        }
    }
}
